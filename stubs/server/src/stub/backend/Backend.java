// Stands in for the app's backend server (LoginHelper.getHostUrl() + URLUtil.X) and its CIM push
// server. HTTP on 127.0.0.1: every path in the route table (Routes.java) answers the app's
// envelope from the generic record store (Store, seeded from stubs/server/seed.json); uploaded
// files are kept in a temp directory and served back under /files/. The push channel is a
// separate TCP port (PushServer) that the app's CIM client reaches through its setting.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Backend {

    private final Store store = new Store();
    private final Map<String, Route> routes = Routes.table();
    private final Map<String, Function<Map<String, Object>, String>> pushed = Routes.pushed();
    private final Actions actions = new Actions(store, this);
    private final HttpServer http;
    private final ExecutorService executor;
    private final PushServer push;
    private final Path files;

    private Backend(int port, int pushPort, Path seed) throws IOException {
        store.load(seed);
        // each job area keeps its seed records in stubs/server/seed/*.json beside seed.json
        Path more = seed.resolveSibling("seed");
        if (Files.isDirectory(more)) {
            try (java.util.stream.Stream<Path> list = Files.list(more)) {
                for (Path file : (Iterable<Path>) list.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                    store.load(file);
                }
            }
        }
        files = Files.createTempDirectory("stub-backend-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        push = new PushServer(pushPort);
    }

    /** Starts the backend on the port (0 = a free one) with a free push port and seed.json. */
    public static Backend start(int port) {
        return start(port, 0);
    }

    public static Backend start(int port, int pushPort) {
        return start(port, pushPort, defaultSeed());
    }

    public static Backend start(int port, int pushPort, Path seed) {
        try {
            return new Backend(port, pushPort, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", what the app's host setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int pushPort() {
        return push.port();
    }

    /** "127.0.0.1:PORT", what the CIM client's server setting takes. */
    public String pushAddress() {
        return "127.0.0.1:" + pushPort();
    }

    public void stop() {
        push.stop();
        http.stop(0);
        executor.shutdownNow();
        deleteTree(files.toFile());
    }

    /** Copies of the stored records of a collection, in the order they were stored. */
    public List<Map<String, Object>> records(String collection) {
        return store.copy(collection);
    }

    /**
     * Stores a record as the app's flows do (an id is given when it has none); a record of a
     * pushed collection (e.g. "messages") is also pushed to its account. Returns the stored record.
     */
    public Map<String, Object> add(String collection, Map<String, Object> record) {
        Map<String, Object> stored;
        Map<String, Object> copy;
        synchronized (store) {
            stored = store.add(collection, record);
            copy = Store.copy(stored);
        }
        Function<Map<String, Object>, String> rule = pushed.get(collection);
        String account = rule == null ? null : rule.apply(copy);
        if (account != null) {
            push.push(account, message(copy, account));
        }
        return stored;
    }

    /** Pushes a message to a CIM account ("d" + id for drug users, "a" + id for workers). */
    public void push(String account, String action, String title, String content) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(System.nanoTime()));
        record.put("action", action);
        record.put("title", title);
        record.put("content", content);
        push.push(account, message(record, account));
    }

    /** Whether a CIM client has bound the account. */
    public boolean isBound(String account) {
        return push.isBound(account);
    }

    private static Map<String, Object> message(Map<String, Object> record, String account) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", record.get("id"));
        // 通知 (pushType) 的 action 以 "9" 开头：app 不把它当作聊天弹出通知，它经消息列表和消息角标到达
        Object action = record.get("action") != null ? record.get("action")
                : record.get("pushType") != null ? "9" + Actions.text(record.get("pushType")) : null;
        message.put("action", action == null ? "2" : Actions.text(action));
        message.put("title", record.get("title"));
        message.put("content", record.get("content"));
        message.put("sender", record.get("sender") == null ? "system" : Actions.text(record.get("sender")));
        message.put("receiver", account);
        message.put("format", "0");
        message.put("extra", record.get("id"));
        message.put("timestamp", System.currentTimeMillis());
        return message;
    }

    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(exchange, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " -> no route");
                respond(exchange, 404, Actions.envelope("404", "没有这个接口: " + path, null));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody());
            keepUploads(request);
            Object answer = actions.execute(route, request);
            System.out.println("[backend] " + request.method + " /" + path + " -> "
                    + (answer instanceof Map ? ((Map<?, ?>) answer).get("code") : "rows"));
            respond(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            respond(exchange, 500, Actions.envelope("500", "服务器错误", null));
        } finally {
            exchange.close();
        }
    }

    /** Keeps each uploaded file and puts its served URL into the parameters under its field. */
    private void keepUploads(Request request) throws IOException {
        for (Request.Upload upload : request.uploads) {
            String name = System.nanoTime() + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(files.resolve(name), upload.bytes);
            String url = url() + "files/" + name;
            request.uploadUrls.add(url);
            Object before = request.params.get(upload.field);
            request.params.put(upload.field, before == null ? url : before + "," + url);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = files.resolve(name).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void respond(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** -Dstub.backend.seed, else stubs/server/seed.json in the working directory or above it. */
    static Path defaultSeed() {
        String property = System.getProperty("stub.backend.seed");
        if (property != null) {
            return Paths.get(property);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null) {
            Path seed = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(seed)) {
                return seed;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/server/seed.json not found (set -Dstub.backend.seed)");
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** java stub.backend.Backend [port [pushPort]]: prints the URL, then "push 127.0.0.1:PORT". */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Backend backend = start(port, pushPort);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.url());
        System.out.println("push " + backend.pushAddress());
        System.out.flush();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            backend.stop();
        }
    }
}
