package com.galrovio.canboss.utils;

import android.view.View;

public class ViewFindUtils {

    /** The view with the id under the given view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
