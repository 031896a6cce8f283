package com.galrovio.canboss.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An alert drawn over the whole screen: a dimmed layer holding the view that getView builds.
 * Tapping the dimmed part dismisses it unless disableFadeDismiss was called.
 */
public abstract class OverLayer {
    protected Context context;
    protected ViewGroup container;
    private boolean mFadeDismiss = true;

    public OverLayer(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.parseColor("#80000000"));
        container.setClickable(true);
        container.setOnClickListener(v -> {
            if (mFadeDismiss) {
                dismiss();
            }
        });
        View view = getView(context, container);
        FrameLayout.LayoutParams params = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        view.setClickable(true);
        container.addView(view, params);
    }

    public abstract View getView(Context context, ViewGroup parent);

    public void disableFadeDismiss() {
        mFadeDismiss = false;
    }

    public void show() {
        Activity activity = activity(context);
        if (activity == null || container.getParent() != null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public boolean isShowing() {
        return container.getParent() != null;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
