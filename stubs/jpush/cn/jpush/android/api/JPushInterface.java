/*
 * Stand-in for JPush's JPushInterface (the push SDK is not served, and its push service cannot be
 * had). It records init and the alias set; a push arrives through deliver(), as the broadcast
 * JPush would send to the app's receiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean sInitialized;
    private static String sAlias;

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** The alias pushes are addressed to, or null when none is set. */
    public static String getAlias() {
        return sAlias;
    }

    /** A custom message pushed to the alias: the broadcast JPush sends to the app's receivers. */
    public static void deliver(Context context, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
