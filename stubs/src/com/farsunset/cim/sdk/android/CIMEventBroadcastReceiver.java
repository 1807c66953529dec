// Stands in for the CIM push SDK (com.farsunset.cim.sdk.android), which no registry serves: the
// receiver of the push client's broadcasts. The app subclasses it (chat.CIMPushMessageReceiver)
// and declares the subclass in the manifest with the ACTION_* intent filters below; the client
// sends these broadcasts to the app's own package on the main thread. Messages go to
// onMessageReceived(Message, Intent), which the subclass implements; every other event is handed
// on to the CIMListenerManager listeners.
package com.farsunset.cim.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

public abstract class CIMEventBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "com.farsunset.cim.MESSAGE_RECEIVED";
    public static final String ACTION_REPLY_RECEIVED = "com.farsunset.cim.REPLY_RECEIVED";
    public static final String ACTION_SENT_SUCCEEDED = "com.farsunset.cim.SENT_SUCCEEDED";
    public static final String ACTION_CONNECTION_SUCCEEDED = "com.farsunset.cim.CONNECTION_SUCCEEDED";
    public static final String ACTION_CONNECTION_FAILED = "com.farsunset.cim.CONNECTION_FAILED";
    public static final String ACTION_CONNECTION_CLOSED = "com.farsunset.cim.CONNECTION_CLOSED";

    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_REPLY = "replyBody";
    static final String EXTRA_SENT = "sentBody";
    static final String EXTRA_AUTO_BIND = "hasAutoBind";

    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            onMessageReceived((Message) intent.getSerializableExtra(EXTRA_MESSAGE), intent);
        } else if (ACTION_REPLY_RECEIVED.equals(action)) {
            onReplyReceived((ReplyBody) intent.getSerializableExtra(EXTRA_REPLY));
        } else if (ACTION_SENT_SUCCEEDED.equals(action)) {
            onSendFinished((SentBody) intent.getSerializableExtra(EXTRA_SENT));
        } else if (ACTION_CONNECTION_SUCCEEDED.equals(action)) {
            onConnectFinished(intent.getBooleanExtra(EXTRA_AUTO_BIND, false));
        } else if (ACTION_CONNECTION_FAILED.equals(action)) {
            onConnectFailed();
        } else if (ACTION_CONNECTION_CLOSED.equals(action)) {
            onConnectionClosed();
        }
    }

    /** A message pushed to the bound account; the subclass hands it on to the listeners. */
    public abstract void onMessageReceived(Message message, Intent intent);

    public void onReplyReceived(ReplyBody body) {
        CIMListenerManager.notifyOnReplyReceived(body);
    }

    public void onSendFinished(SentBody body) {
        CIMListenerManager.notifyOnSendFinished(body);
    }

    public void onConnectFinished(boolean hasAutoBind) {
        CIMListenerManager.notifyOnConnectFinished(hasAutoBind);
    }

    public void onConnectFailed() {
        CIMListenerManager.notifyOnConnectFailed();
    }

    public void onConnectionClosed() {
        CIMListenerManager.notifyOnConnectionClosed();
    }
}
