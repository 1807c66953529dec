// Stands in for the CIM push SDK (com.farsunset.cim.sdk.android), which no registry serves: the
// callbacks a screen implements to hear from the push channel. CIMListenerManager calls them on
// the main thread.
package com.farsunset.cim.sdk.android;

import android.net.NetworkInfo;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

public interface CIMEventListener {

    /** A message pushed to the bound account. */
    void onMessageReceived(Message message);

    /** The server's answer to something sent, e.g. key "client_bind" after bindAccount. */
    void onReplyReceived(ReplyBody replyBody);

    /** Something was sent to the server. */
    void onSendFinished(SentBody sentBody);

    void onNetworkChanged(NetworkInfo networkInfo);

    /**
     * The connection is up. hasAutoBind is true when the account bound before was bound again
     * right away; when false the screen binds one itself.
     */
    void onConnectFinished(boolean hasAutoBind);

    void onConnectionClosed();

    void onConnectFailed();

    /** Listeners with a smaller value are called first. */
    int getEventDispatchOrder();
}
