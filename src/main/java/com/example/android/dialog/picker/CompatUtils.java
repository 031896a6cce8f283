package com.example.android.dialog.picker;

import android.content.Context;

final class CompatUtils {
    private CompatUtils() {
    }

    static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
