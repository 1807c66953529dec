/*
 * Posts a system notification for incoming push messages, after first handing each one to the
 * registered in-app listeners. The notification opens MessageActivity, passing the sender account
 * as "pushId" and the title as "name". Notifications are shown only while the "isChat" preference
 * is true; MessageActivity sets it to false while a chat is open and back to true when it is
 * destroyed. Messages whose action starts with "9" reach the listeners but never produce a
 * notification.
 */
package com.norvotec.norvotec831.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.farsunset.cim.sdk.android.CIMEventBroadcastReceiver;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.google.gson.Gson;
import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.utils.SPUtil;

public final class CIMPushMessageReceiver extends CIMEventBroadcastReceiver {

    @Override
    public void onMessageReceived(Message message, Intent intent) {
        // Listeners are notified before any filtering, so an open MessageActivity reloads its
        // history even for messages that get no notification.
        CIMListenerManager.notifyOnMessageReceived(message);
        if(message.getAction().startsWith("9")){
            return;
        }
        // Defaults to true when the flag was never written, so notifications show until a chat
        // screen has been opened.
        if (SPUtil.getBoolean("isChat",true)) {
            showNotify(context, message);
        }
    }


    private void showNotify(Context context, Message message) {
        Log.i("kkk", "showNotify: "+ new Gson().toJson(message));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stays null below Android O, where channels don't exist and NotificationCompat does not
        // use the channel id.
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "system";
            NotificationChannel channel = new NotificationChannel(channelId, "message", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }
        String title = message.getTitle();

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by those of the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(context, MessageActivity.class).putExtra("pushId", message.getSender()).putExtra("name", message.getTitle()), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(message.getTimestamp());
        builder.setSmallIcon(R.mipmap.icon_831);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message.getContent());
        // setDefaults replaces the earlier flags rather than adding to them, so DEFAULT_LIGHTS is
        // what the built notification keeps.
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setContentIntent(pendingIntent);

        // The id is a fixed constant, so each new message replaces the previous notification
        // rather than stacking.
        notificationManager.notify(R.mipmap.icon_831, builder.build());
    }

}
