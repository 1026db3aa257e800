package server;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import server.modules.AccountModule;
import server.modules.AppModule;
import server.modules.BaseModule;
import server.modules.BjcaModule;
import server.modules.ConsultModule;
import server.modules.DistanceModule;
import server.modules.DoctorModule;
import server.modules.FaceModule;
import server.modules.PatientModule;
import server.modules.PlusModule;
import server.modules.TrackModule;
import server.modules.PrescribeModule;
import server.modules.PresManageModule;

/**
 * Stand-in for the hospital backend, on 127.0.0.1. Every app request is a POST to the base URL
 * (JSON body, or a multipart form for uploads) whose "service" field names the operation; the
 * answer is {"code","msg","obj","list","page"}. Stored files are served over GET at /files/{name}.
 * Each app module registers its services from its own ServiceModule class listed in MODULES.
 */
public class StubServer {
    /** The modules whose services the stand-in answers; a module adds its class here. */
    static final ServiceModule[] MODULES = {new BaseModule(), new AppModule(), new BjcaModule(), new PrescribeModule(), new PresManageModule(), new AccountModule(), new PatientModule(), new PlusModule(), new ConsultModule(), new DoctorModule(), new FaceModule(), new TrackModule(), new DistanceModule()};

    private static StubServer current;

    private final HttpServer http;
    private final String root;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();

    private StubServer(int port, ServiceModule[] extra) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::exchange);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(root);
        for (ServiceModule module : MODULES) {
            module.register(this);
        }
        for (ServiceModule module : extra) {
            module.register(this);
        }
    }

    /**
     * Starts the stand-in on the port (0: any free one), points the app at it (system properties
     * app.api.url and app.h5.url) and returns the API base URL. Extra modules (a test's own
     * services) are registered after MODULES.
     */
    public static synchronized String start(int port, ServiceModule... extra) throws IOException {
        if (current != null) {
            current.http.stop(0);
        }
        current = new StubServer(port, extra);
        current.http.start();
        System.setProperty("app.api.url", current.root + "app/");
        System.setProperty("app.h5.url", current.root + "h5/");
        return current.root + "app/";
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    /** What the running stand-in knows and has received. */
    public static Store store() {
        return current.store;
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in backend at " + url);
        // the HTTP threads are daemons: the main thread keeps the process alive
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
            stop();
        }
    }

    /** Adds a service; with login, it answers only a request carrying a token the stand-in issued. */
    public void register(String service, boolean login, Handler handler) {
        handlers.put(service, handler);
        needsLogin.put(service, login);
    }

    /** The GET URL of a stored file. */
    public String fileUrl(Store.StoredFile file) {
        return store.fileUrl(file);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Call call = contentType != null && contentType.startsWith("multipart/") ? formCall(contentType, body)
                    : new Call((ObjectNode) Store.JSON.readTree(body), new LinkedHashMap<>());
            store.received.add(call.body);
            send(exchange, 200, "application/json; charset=utf-8", Store.JSON.writeValueAsBytes(dispatch(call).json));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private Reply dispatch(Call call) throws Exception {
        Handler handler = handlers.get(call.service);
        if (handler == null) {
            return Reply.fail("404", "未知的服务: " + call.service);
        }
        String token = call.text("token");
        call.account = store.checkToken(token);
        if (call.account == null && (token != null || needsLogin.get(call.service))) {
            return Reply.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return handler.handle(call);
    }

    private Call formCall(String contentType, byte[] body) {
        ObjectNode fields = Store.JSON.createObjectNode();
        Map<String, Multipart.Part> files = new LinkedHashMap<>();
        for (Multipart.Part part : Multipart.parse(contentType, body)) {
            if (part.fileName != null) {
                files.put(part.name, part);
            } else {
                fields.put(part.name, part.text());
            }
        }
        return new Call(fields, files);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Store.StoredFile file = path.startsWith("/files/")
                ? store.files.get(URLDecoder.decode(path.substring(7), "UTF-8")) : null;
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(exchange, 200, "application/octet-stream", file.data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
