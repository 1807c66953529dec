// Stands in for the CIM push SDK (com.farsunset.cim.sdk.android), which no registry serves: the
// registered CIMEventListeners and the calls that reach them, in getEventDispatchOrder order.
// CIMEventBroadcastReceiver calls the notify methods on the main thread.
package com.farsunset.cim.sdk.android;

import android.app.Activity;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CIMListenerManager {

    private static final List<CIMEventListener> listeners = new ArrayList<>();

    public static synchronized void registerMessageListener(CIMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Collections.sort(listeners, (a, b) -> Integer.compare(a.getEventDispatchOrder(), b.getEventDispatchOrder()));
        }
    }

    public static synchronized void removeMessageListener(CIMEventListener listener) {
        listeners.remove(listener);
    }

    public static void notifyOnMessageReceived(Message message) {
        for (CIMEventListener listener : live()) {
            listener.onMessageReceived(message);
        }
    }

    static void notifyOnReplyReceived(ReplyBody body) {
        for (CIMEventListener listener : live()) {
            listener.onReplyReceived(body);
        }
    }

    static void notifyOnSendFinished(SentBody body) {
        for (CIMEventListener listener : live()) {
            listener.onSendFinished(body);
        }
    }

    static void notifyOnConnectFinished(boolean hasAutoBind) {
        for (CIMEventListener listener : live()) {
            listener.onConnectFinished(hasAutoBind);
        }
    }

    static void notifyOnConnectFailed() {
        for (CIMEventListener listener : live()) {
            listener.onConnectFailed();
        }
    }

    static void notifyOnConnectionClosed() {
        for (CIMEventListener listener : live()) {
            listener.onConnectionClosed();
        }
    }

    /**
     * A copy to call (a listener may remove itself meanwhile). Screens that registered and were
     * destroyed without removing themselves are dropped here.
     */
    private static synchronized List<CIMEventListener> live() {
        List<CIMEventListener> live = new ArrayList<>();
        for (CIMEventListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof Activity && ((Activity) listener).isDestroyed()) {
                listeners.remove(listener);
            } else {
                live.add(listener);
            }
        }
        return live;
    }
}
