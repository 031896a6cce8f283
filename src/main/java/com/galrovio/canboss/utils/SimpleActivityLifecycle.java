package com.galrovio.canboss.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galrovio.canboss.common.PermissionsHolder;

/**
 * Keeps PermissionsHolder.isForeground: true while any of the app's screens is started, which
 * decides whether a push opens the message dialog or posts a notification.
 */
public class SimpleActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private int mStarted;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
        PermissionsHolder.isForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted = Math.max(0, mStarted - 1);
        PermissionsHolder.isForeground = mStarted > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
