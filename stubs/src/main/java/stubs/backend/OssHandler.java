/*
 * Stand-in for the object storage (Alibaba OSS) the app uploads pictures to: takes the SDK's
 * PutObject (PUT /{bucket}/{objectKey}, path style as the SDK sends it to an IP endpoint), stores the
 * bytes in BackendState's files (served again at /files/{bucket}/{objectKey}) and answers as OSS does
 * (200 with an ETag). Tests point the app's OSS client at http://127.0.0.1:{port}.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class OssHandler implements HttpHandler {

    private final BackendState state;

    OssHandler(BackendState state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        int status;
        if ("PUT".equals(exchange.getRequestMethod()) && name.indexOf('/') > 0) {
            byte[] data = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            state.putFile(name, type == null ? "application/octet-stream" : type, data);
            exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(data) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", state.randomHex(12));
            status = 200;
        } else {
            status = 405;
        }
        System.out.println("[backend] OSS " + exchange.getRequestMethod() + " /" + name + " -> " + status);
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) out.append(String.format("%02X", b));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
