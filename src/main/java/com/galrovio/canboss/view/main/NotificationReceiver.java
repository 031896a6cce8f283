package com.galrovio.canboss.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the new-message notification (PushReceiver): signs in again with the saved account and
 * opens the home with the message ("formNotification").
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.putExtra("message", intent.getStringExtra("message"));
        login.putExtra("formNotification", true);
        context.startActivity(login);
    }
}
