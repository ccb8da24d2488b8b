/*
 * Stand-in for the app's backend server: a small real HTTP server on 127.0.0.1 (JDK HttpServer)
 * with in-memory state. /api/... answers the app's Retrofit services (ApiHandler); /files/{name}
 * serves files put into the state (ad images and videos, APKs). Started by tests and the start
 * command; the app reaches it through its base-URL setting (baseUrl()).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendState state = new BackendState();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", new ApiHandler(state));
        http.createContext("/files/", this::serveFile);
        // the object storage (Aliyun OSS) the app uploads pictures to
        http.createContext("/", new OssHandler(state));
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        System.out.println("[backend] listening on " + server.baseUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The Retrofit base URL: "http://127.0.0.1:<port>/api/" (services use relative paths such as "users/info"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The URL at which a file put with state().putFile(name, ...) is served. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** The endpoint of the object storage stand-in (OssHandler): an OSS client pointed here stores each object it puts as a file. */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + port();
    }

    public BackendState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        BackendState.StoredFile file = state.file(name);
        byte[] body = file == null ? ("no such file: " + name).getBytes(StandardCharsets.UTF_8) : file.data();
        exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain; charset=utf-8" : file.contentType());
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(file == null ? 404 : 200, head ? -1 : body.length);
        System.out.println("[backend] " + exchange.getRequestMethod() + " /files/" + name + " -> " + (file == null ? 404 : 200));
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    /**
     * Runs the server until the process ends: {@code java stubs.backend.BackendServer [port]}
     * (default 8480). Seeds a few districts for the region picker; users, the ad and newer versions
     * are put in by whoever drives the app (tests, the start command).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        BackendServer server = start(port);
        BackendState state = server.state();
        state.addDistrict(null, "11", "北京市");
        state.addDistrict("11", "110105", "朝阳区");
        state.addDistrict("11", "110108", "海淀区");
        state.addDistrict(null, "44", "广东省");
        state.addDistrict("44", "4401", "广州市");
        state.addDistrict("44", "4403", "深圳市");
        state.addDistrict(null, "31", "上海市");
        state.addDistrict("31", "310104", "徐汇区");
        state.addDistrict("31", "310115", "浦东新区");
    }
}
