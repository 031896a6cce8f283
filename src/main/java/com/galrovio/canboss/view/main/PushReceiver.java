/*
 * Handles JPush broadcasts and turns each custom message into either an in-app dialog or a
 * status-bar notification. When a process named after the package is running and
 * PermissionsHolder.isForeground is set, the raw message JSON goes straight to MsgDialogActivity.
 * Otherwise it is parsed with Gson to choose the notification text, and tapping the notification
 * broadcasts the same JSON to NotificationReceiver. Registration IDs are only logged, and
 * notification-received and notification-opened events are ignored.
 */
package com.galrovio.canboss.view.main;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.view.msg.MsgDialogActivity;

import java.util.List;

/**
 * 接收JPush推送的消息
 */

public class PushReceiver extends BroadcastReceiver {
    //通知管理器  通知
    NotificationManager notificationManager;
    Notification msgNotify;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//初始化执行,会拿到RegistrationId
            Log.d(getClass().getSimpleName(), "ACTION_REGISTRATION_ID");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//receive custom message
            // The process check comes first, then the foreground flag decides between the dialog
            // and the notification.
            boolean appAlive = isAppAlive(context, context.getPackageName());
            String defaultContentText = "您有新的消息需要处理！";
            if(appAlive){
                if(PermissionsHolder.isForeground){
                    String message = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
                    Intent intent_new = new Intent(context, MsgDialogActivity.class);
                    // NEW_TASK is needed because the receiver's Context is not an Activity.
                    intent_new.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_new.putExtra("message",message);
                    context.startActivity(intent_new);
                }else {
                    String extraMessage = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
                    Intent openActivity = new Intent(context, NotificationReceiver.class);
                    openActivity.putExtra("message", extraMessage);
                    // The JSON is parsed only to read sourceType and the title; the notification
                    // itself carries the raw string.
                    MsgPageResponseBean.ResultBean messageBean = new Gson().fromJson(extraMessage, MsgPageResponseBean.ResultBean.class);
                    int sourceType = messageBean.getSourceType();
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras, so a tap delivers the latest message.
                    PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, openActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                    //点击通知后自动消失
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    // Only sourceType 82 shows the message title as the text; any other type shows
                    // the default text.
                    builder.setContentTitle("您有新的消息！").setContentText(sourceType == 82 ? messageBean.getTitle() : defaultContentText)
                            .setAutoCancel(true).setContentIntent(contentIntent).setSmallIcon(R.mipmap.logo);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 2 makes each new notification replace the previous one rather
                    // than stack.
                    notificationManager.notify(2, builder.build());
                }

            }else {
                // Same notification path as the background case above, reached when no process
                // with the package name is found.
                String extraMessage = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
                MsgPageResponseBean.ResultBean messageBean = new Gson().fromJson(extraMessage, MsgPageResponseBean.ResultBean.class);
                int sourceType = messageBean.getSourceType();
                Intent openActivity = new Intent(context, NotificationReceiver.class);
                openActivity.putExtra("message", extraMessage);
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, openActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                //点击通知后自动消失
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("您有新的消息！").setContentText(sourceType == 82 ? messageBean.getTitle() : defaultContentText)
                        .setAutoCancel(true).setContentIntent(contentIntent).setSmallIcon(R.mipmap.logo);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(2, builder.build());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // no action
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // no action
        }

    }

    //isAppAlive方法
    public boolean isAppAlive(Context context, String packageName){
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        // A match needs a process name exactly equal to packageName; a name with a ":suffix" does
        // not count.
        for(int i = 0; i < processInfos.size(); i++){
            if(processInfos.get(i).processName.equals(packageName)){

                return true;
            }
        }
        return false;
    }
}
