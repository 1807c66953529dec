// Stands in for the CIM push SDK's connection (com.farsunset.cim.sdk.android), which no registry
// serves: one TCP connection to the push server, read on a background thread. Everything it
// hears becomes a broadcast to the app's own package (CIMEventBroadcastReceiver.ACTION_*), sent
// from the main thread.
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class CIMConnector {

    private static final String TAG = "CIM";
    private static final int CONNECT_TIMEOUT = 10000;

    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cim-writer");
        t.setDaemon(true);
        return t;
    });

    private static Session session;

    /** One connection attempt and, once made, the connection. */
    private static final class Session {
        final Context app;
        final Socket socket = new Socket();
        volatile Writer out;
        volatile boolean connected;
        volatile boolean closed;

        Session(Context app) {
            this.app = app;
        }
    }

    static synchronized void connect(Context app, String host, int port) {
        if (session != null && !session.closed) {
            if (session.app == app) {
                // connected or still connecting
                return;
            }
            // another application instance (a new process start): the old connection goes
            shut(session);
        }
        Session s = new Session(app);
        session = s;
        Thread reader = new Thread(() -> run(s, host, port), "cim-reader");
        reader.setDaemon(true);
        reader.start();
    }

    static synchronized boolean isConnected() {
        return session != null && session.connected && !session.closed;
    }

    static void bind(String account) {
        SentBody body = new SentBody("client_bind");
        body.put("account", account);
        body.put("channel", "android");
        send(body);
    }

    static synchronized void close() {
        if (session != null) {
            shut(session);
            session = null;
        }
    }

    private static void send(SentBody body) {
        final Session s;
        synchronized (CIMConnector.class) {
            s = session;
        }
        if (s == null || !s.connected || s.closed) {
            return;
        }
        writer.execute(() -> {
            try {
                synchronized (s) {
                    s.out.write(gson.toJson(body));
                    s.out.write('\n');
                    s.out.flush();
                }
                log("sent " + body);
                broadcast(s, CIMEventBroadcastReceiver.ACTION_SENT_SUCCEEDED, CIMEventBroadcastReceiver.EXTRA_SENT, body);
            } catch (IOException e) {
                log("send failed: " + e);
                lost(s);
            }
        });
    }

    private static void run(Session s, String host, int port) {
        try {
            s.socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            s.out = new OutputStreamWriter(s.socket.getOutputStream(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            log("connect to " + host + ":" + port + " failed: " + e);
            synchronized (CIMConnector.class) {
                if (session == s) {
                    session = null;
                }
            }
            if (!s.closed) {
                s.closed = true;
                broadcast(s, CIMEventBroadcastReceiver.ACTION_CONNECTION_FAILED, null, null);
            }
            return;
        }
        s.connected = true;
        log("connected to " + host + ":" + port);
        String account = CIMPushManager.preferences(s.app).getString(CIMPushManager.KEY_ACCOUNT, "");
        boolean autoBind = !TextUtils.isEmpty(account);
        if (autoBind) {
            bind(account);
        }
        Intent finished = new Intent(CIMEventBroadcastReceiver.ACTION_CONNECTION_SUCCEEDED);
        finished.putExtra(CIMEventBroadcastReceiver.EXTRA_AUTO_BIND, autoBind);
        broadcast(s, finished);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                receive(s, line);
            }
        } catch (IOException e) {
            log("connection ended: " + e);
        }
        lost(s);
    }

    private static void receive(Session s, String line) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            log("unreadable: " + line);
            return;
        }
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        if ("message".equals(type)) {
            Message message = gson.fromJson(frame.get("body"), Message.class);
            log("message " + message);
            broadcast(s, CIMEventBroadcastReceiver.ACTION_MESSAGE_RECEIVED, CIMEventBroadcastReceiver.EXTRA_MESSAGE, message);
        } else if ("reply".equals(type)) {
            ReplyBody reply = gson.fromJson(frame.get("body"), ReplyBody.class);
            log("reply " + reply);
            broadcast(s, CIMEventBroadcastReceiver.ACTION_REPLY_RECEIVED, CIMEventBroadcastReceiver.EXTRA_REPLY, reply);
        }
    }

    /** The server went away: the app hears onConnectionClosed (not after close()). */
    private static void lost(Session s) {
        synchronized (CIMConnector.class) {
            if (s.closed) {
                return;
            }
            s.closed = true;
            if (session == s) {
                session = null;
            }
        }
        try {
            s.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        broadcast(s, CIMEventBroadcastReceiver.ACTION_CONNECTION_CLOSED, null, null);
    }

    private static void shut(Session s) {
        s.closed = true;
        try {
            s.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void broadcast(Session s, String action, String extra, java.io.Serializable value) {
        Intent intent = new Intent(action);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        broadcast(s, intent);
    }

    /** Sent on the main thread to the app's own package, so its manifest receiver gets it. */
    private static void broadcast(Session s, Intent intent) {
        intent.setPackage(s.app.getPackageName());
        mainHandler.post(() -> {
            // a connection replaced by a newer one (another application instance) stays silent
            synchronized (CIMConnector.class) {
                if (session != null && session != s && session.app != s.app) {
                    return;
                }
            }
            s.app.sendBroadcast(intent);
        });
    }

    private static void log(String text) {
        if (CIMPushManager.loggerEnabled) {
            Log.i(TAG, text);
        }
    }

    private CIMConnector() {
    }
}
