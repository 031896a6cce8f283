/*
 * Shows toasts through one method. The two shortcuts fix the position, and the short duration
 * unless one is passed.
 */
package com.galrovio.canboss.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts at the bottom or in the middle of the screen.
 */
public class CustomToast {

    public static void showToast(Context context, int gravity, int duration, String text) {
        // Using the application context keeps the toast from holding a reference to the calling
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Only CENTER moves the toast; any other gravity, BOTTOM included, leaves the system's
        // default position.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showToastBottom(Context context, String text) {
        showToast(context, Gravity.BOTTOM, Toast.LENGTH_SHORT, text);
    }

    public static void showToastCenter(Context context, String text) {
        showToast(context, Gravity.CENTER, Toast.LENGTH_SHORT, text);
    }

    public static void showToastCenter(Context context, String text, int duration) {
        showToast(context, Gravity.CENTER, duration, text);
    }
}
