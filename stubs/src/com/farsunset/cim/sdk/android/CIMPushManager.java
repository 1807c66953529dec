// Stands in for the CIM push SDK (com.farsunset.cim.sdk.android), which no registry serves: the
// client's entry points. The connection itself (CIMConnector) is a TCP socket to the push server
// of the backend stand-in (stubs/server, PushServer), one JSON object per line.
//
// Setting: SharedPreferences "cim_config", key "server" = "host:port" (e.g. "127.0.0.1:40123").
// When it is set, every connect goes there instead of the host and port the code names
// (URLUtil.IM / IM_PORT, MainActivity's fixed push host); when unset, the given ones are used.
// The bound account is kept under key "account" of the same preferences.
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CIMPushManager {

    static final String PREFERENCES = "cim_config";
    static final String KEY_SERVER = "server";
    static final String KEY_ACCOUNT = "account";

    static volatile boolean loggerEnabled = true;

    public static void setLoggerEnable(Context context, boolean enable) {
        loggerEnabled = enable;
    }

    /** Connects in the background; the result arrives as onConnectFinished or onConnectFailed. */
    public static void connect(Context context, String host, int port) {
        String server = preferences(context).getString(KEY_SERVER, "");
        if (!TextUtils.isEmpty(server) && server.lastIndexOf(':') > 0) {
            host = server.substring(0, server.lastIndexOf(':'));
            port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1).trim());
        }
        CIMConnector.connect(context.getApplicationContext(), host, port);
    }

    /**
     * Binds the account to this client, so messages for it arrive here; the answer arrives as
     * onReplyReceived with key "client_bind". Without a connection the account is bound as soon
     * as one is made.
     */
    public static void bindAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        preferences(context).edit().putString(KEY_ACCOUNT, account).apply();
        if (CIMConnector.isConnected()) {
            CIMConnector.bind(account);
        }
    }

    public static boolean isConnected(Context context) {
        return CIMConnector.isConnected();
    }

    /** Closes the connection and forgets the bound account (logging out). */
    public static void destroy(Context context) {
        preferences(context).edit().remove(KEY_ACCOUNT).apply();
        CIMConnector.close();
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
