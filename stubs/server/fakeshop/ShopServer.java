// Fake shop server (stand-in for the app's own backend, which can't be had), for the tests and for manual runs.
// Answers every host the app names on 127.0.0.1 port 80 (http) and 443 (https), routing on the path only:
// /api/v1/... is answered from the state in Store (always HTTP 200 with JSON, failures too), any other path
// gets a small placeholder PNG. An Authorization header counts only over https, as the token must not
// travel in clear text. The endpoints live in StartApi, BrowseApi, CartApi and AccountApi.
// Start: ShopServer.start() (idempotent, returns the handle), or
// mvn -q exec:java -Dexec.mainClass=fakeshop.ShopServer -Dexec.classpathScope=test
// The https key store is the file of -Djavax.net.ssl.trustStore, its password -Djavax.net.ssl.trustStorePassword.
package fakeshop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    interface Handler {
        Object handle(Store s, Req r);
    }

    /** One request: path parameters, query and form fields, Authorization header. */
    static final class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final String auth;

        Req(String auth) {
            this.auth = auth;
        }

        String p(String name) {
            return path.get(name);
        }

        String f(String name) {
            return form.get(name);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = png();
    private static boolean log = Boolean.getBoolean("fakeshop.log");
    private static ShopServer running;

    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private Store store = Store.load();
    private HttpServer http;
    private HttpsServer https;

    private ShopServer() {
        StartApi.register(this);
        BrowseApi.register(this);
        CartApi.register(this);
        AccountApi.register(this);
    }

    /** Starts the server once per JVM (class loader); later calls return the same handle. */
    public static synchronized ShopServer start() throws Exception {
        if (running != null) {
            return running;
        }
        ShopServer server = new ShopServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            System.err.println("fakeshop: port 80 is taken; using the server that holds it");
            running = server;
            return server;
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        if (keyStore == null) {
            System.err.println("fakeshop: no -Djavax.net.ssl.trustStore given, so no https on 443");
        } else {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "fakeshop").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.https.createContext("/", server::serve);
            server.https.start();
        }
        running = server;
        return server;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        synchronized (ShopServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        store = Store.load();
    }

    public static void main(String[] args) throws Exception {
        log = true;
        start();
        System.err.println("fakeshop: serving on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    void route(String pattern, Handler handler) {
        patterns.add(pattern.split("/"));
        handlers.add(handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.startsWith("/api/")) {
            Object reply;
            try {
                reply = answer(ex, path.replaceFirst("^/api/v1/", ""));
            } catch (Exception e) {
                e.printStackTrace();
                reply = obj("success", "false", "status", "false", "message", "Server error: " + e);
            }
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = PNG;
            type = "image/png";
        }
        if (log) {
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (type.startsWith("image") ? "png" : new String(body, StandardCharsets.UTF_8)));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object answer(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex instanceof HttpsExchange ? ex.getRequestHeaders().getFirst("Authorization") : null);
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.form);
        String[] segments = path.split("/");
        int best = -1;
        int bestLiterals = -1;
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (pattern.length != segments.length) {
                continue;
            }
            int literals = 0;
            boolean match = true;
            for (int j = 0; j < pattern.length && match; j++) {
                if (!pattern[j].startsWith("{")) {
                    match = pattern[j].equals(segments[j]);
                    literals++;
                }
            }
            if (match && literals > bestLiterals) {
                best = i;
                bestLiterals = literals;
            }
        }
        if (best < 0) {
            return obj("success", "false", "status", "false", "message", "Not found");
        }
        String[] pattern = patterns.get(best);
        for (int j = 0; j < pattern.length; j++) {
            if (pattern[j].startsWith("{")) {
                r.path.put(pattern[j].substring(1, pattern[j].length() - 1), segments[j]);
            }
        }
        synchronized (this) {
            return handlers.get(best).handle(store, r);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the endpoint files ----

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A failure reply: the flag the caller checks set false (as text) and a message. */
    static Map<String, Object> fail(String flag, String message) {
        return obj(flag, "false", "message", message);
    }

    /** Unset as the app sends it: missing, empty or the text "null". */
    static boolean blank(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    /** The user whose token the Authorization header ("Bearer <token>") carries, or null. */
    static Store.User authed(Store s, Req r) {
        if (r.auth == null) {
            return null;
        }
        String token = r.auth.substring(r.auth.lastIndexOf(' ') + 1);
        return s.userByToken(token);
    }

    private static byte[] png() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, 0xCCCCCC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
