/*
 * Broadcast receiver for push intents. It clears the notifications already shown by the push
 * library, reads the title, alert text, extras and type from the intent, and posts its own
 * notification when the title and text are both non-empty. The tap action comes from
 * getDefaultIntent, which picks a target activity by keywords in the text. The fields are shared
 * state: onReceive sets context and content before building the notification, and getDefaultIntent
 * reads them.
 */
package com.norvotec.norvotec831.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.UnreadMessagesListActivity;
import com.norvotec.norvotec831.drug.DrugVideoCallActivity;
import com.norvotec.norvotec831.drug.SignatureActivity;

// 极光推送接收器
public class PushReceiver extends BroadcastReceiver {

    private String title;
    private String content;
    private String extras;
    private Context context;
    /**
     * The "1" default is overwritten by every intent that has extras, and it becomes null when the
     * key is absent.
     */
    private String type = "1";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // 清除所有推送通知
        JPushInterface.clearAllNotifications(context);
        Bundle bundle = intent.getExtras();
        // Intents without extras stop here, after the existing notifications have already been
        // cleared.
        if (bundle == null) {
            return;
        }
        // 获取通知标题
        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        // 获取通知内容
        content = bundle.getString("cn.jpush.android.ALERT");
        // 获取附加字段
        extras = bundle.getString("cn.jpush.android.EXTRA");
        // 获取通知类型
        type = bundle.getString("cn.jpush.android.NOTIFICATION_TYPE");

        // 标题和内容都不为空时才发送通知
        if (title != null && !title.equals("") && content != null && !content.equals("")) {
            // 通知通道管理者
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }

            // 通知构造者
            Notification.Builder builder;
            // Android O and later require a channel; creating one again with the same id does not
            // duplicate it. The notification is posted with the fixed id 1, so each new one
            // replaces the previous one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channel_831", "系统消息", NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true); // 显示角标
                manager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, "channel_831");
            } else {
                builder = new Notification.Builder(context);
            }

            // 设置通知内容
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ioc831))
                    .setContentIntent(getDefaultIntent())
                    .setTicker("通知")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.ioc831)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // 发送通知
            manager.notify(1, builder.build());
        }

        // Extras are only logged; they play no part in choosing the target.
        if (extras != null && !extras.equals("")) {
            Log.e("通知", extras);
        }
    }

    private PendingIntent getDefaultIntent() {
        Intent intent;
        // The checks run in order, so text that matches the first keyword opens the video call
        // screen even if it also contains a signature phrase.
        if (content.contains("咨询师")) {
            // 视频见面
            intent = new Intent(context, DrugVideoCallActivity.class);
        } else if (content.contains("谈话签字确认")) {
            // 签字类型：谈话签字
            intent = new Intent(context, SignatureActivity.class);
            // SignatureActivity receives the integer "type": 0 here for the talk signature, and 1
            // in the next branch for the home-visit signature.
            intent.putExtra("type", 0);
        } else if (content.contains("家访签字确认")) {
            // 签字类型：家访签字
            intent = new Intent(context, SignatureActivity.class);
            intent.putExtra("type", 1);
        } else {
            // 点击后进入未读消息列表
            intent = new Intent(context, UnreadMessagesListActivity.class);
        }
        // Request code 1 with FLAG_UPDATE_CURRENT: both signature branches target the same
        // component, so they share one PendingIntent whose "type" extra is replaced by the value
        // from the latest notification.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
