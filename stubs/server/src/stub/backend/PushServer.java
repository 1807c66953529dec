// Stands in for the CIM push server the app connects to (com.farsunset.cim): a TCP socket on
// 127.0.0.1 speaking one JSON object per line (UTF-8).
//   client -> server: {"key":"client_bind","data":{"account":"d1001"}}   (a SentBody)
//   server -> client: {"type":"reply","body":{"key":"client_bind","code":"200","message":...}}
//                     {"type":"message","body":{"id","action","title","content","sender",
//                                               "receiver","format","extra","timestamp"}}
// Messages for an account with no bound connection wait until the account binds.
package stub.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class PushServer {

    private final ServerSocket server;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final Map<String, List<Map<String, Object>>> waiting = new HashMap<>();
    private volatile boolean running = true;

    PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "stub-push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Sends the message to every connection bound to the account, or keeps it until one binds. */
    void push(String account, Map<String, Object> message) {
        boolean sent = false;
        for (Connection c : connections) {
            if (account.equals(c.account)) {
                sent |= c.send(frame("message", message));
            }
        }
        if (!sent) {
            synchronized (waiting) {
                List<Map<String, Object>> list = waiting.get(account);
                if (list == null) {
                    list = new ArrayList<>();
                    waiting.put(account, list);
                }
                list.add(message);
            }
        }
    }

    boolean isBound(String account) {
        for (Connection c : connections) {
            if (account.equals(c.account)) {
                return true;
            }
        }
        return false;
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                Thread t = new Thread(c::readLoop, "stub-push-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String frame(String type, Map<String, Object> body) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put("body", body);
        return Store.GSON.toJson(frame);
    }

    private final class Connection {
        private final Socket socket;
        private final Writer writer;
        volatile String account;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    onLine(line);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        @SuppressWarnings("unchecked")
        private void onLine(String line) {
            Map<String, Object> sent;
            try {
                sent = Store.GSON.fromJson(line, Map.class);
            } catch (RuntimeException e) {
                return;
            }
            if (sent == null || !"client_bind".equals(sent.get("key"))) {
                return;
            }
            Object data = sent.get("data");
            Object account = data instanceof Map ? ((Map<String, Object>) data).get("account") : null;
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("key", "client_bind");
            reply.put("timestamp", System.currentTimeMillis());
            if (account == null || String.valueOf(account).isEmpty()) {
                reply.put("code", "500");
                reply.put("message", "账号为空");
                send(frame("reply", reply));
                return;
            }
            this.account = String.valueOf(account);
            reply.put("code", "200");
            reply.put("message", "绑定成功");
            send(frame("reply", reply));
            List<Map<String, Object>> pending;
            synchronized (waiting) {
                pending = waiting.remove(this.account);
            }
            if (pending != null) {
                for (Map<String, Object> message : pending) {
                    send(frame("message", message));
                }
            }
        }

        boolean send(String line) {
            synchronized (writer) {
                try {
                    writer.write(line);
                    writer.write('\n');
                    writer.flush();
                    return true;
                } catch (IOException e) {
                    close();
                    return false;
                }
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
