// A stand-in for the app's backend: the HTTP server that serves the app's API under /api/ on 127.0.0.1.
package ru.daltator.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Start: {@code mvn -q -f stubs/server/pom.xml compile exec:java} (port from the first argument,
 * the system property or environment variable STUB_PORT, else 8080), or from a test:
 * {@code StubServer s = StubServer.start(0); … s.apiUrl() … s.stop();}.
 * The seed data is seed.json on the classpath, or the file named by the system property stub.seed.
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Router router = new Router();

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        UserApi.routes(router, store);
        OrgApi.routes(router, store);
        CampaignApi.routes(router, store);
        GiftApi.routes(router, store);
        routes();
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        String seed = System.getProperty("stub.seed");
        Store store = Store.load(seed == null || seed.isBlank() ? null : Path.of(seed));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        StubServer server = new StubServer(http, pool, store);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's API base URL for this server, with the trailing slash. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The app's image URL prefix for this server (the id is appended). */
    public String imageUrl() {
        return apiUrl() + "image?id=";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("STUB_PORT", System.getenv("STUB_PORT"));
        StubServer s = start(port == null || port.isBlank() ? 8080 : Integer.parseInt(port.trim()));
        System.out.println("Stand-in backend listening: API " + s.apiUrl() + "  images " + s.imageUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        int code;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Req req = new Req(method, ex.getRequestURI().getRawQuery(), body,
                    ex.getRequestHeaders().getFirst("Content-Type"));
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/api/";
            Object result;
            if (!rawPath.startsWith("/api/")) {
                result = null;
            } else {
                List<String> segs = new ArrayList<>();
                for (String s : rawPath.substring(5).split("/")) {
                    if (!s.isEmpty()) segs.add(Req.decodePathSegment(s));
                }
                Router.Handler h = router.find(method, segs, req);
                if (h == null) {
                    result = null;
                } else {
                    synchronized (store) {
                        result = h.handle(req);
                    }
                }
            }
            if (result == null) {
                code = 404;
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"status\":\"NOT_FOUND\",\"message\":\"No such endpoint\",\"value\":null}".getBytes(StandardCharsets.UTF_8),
                        Map.of());
            } else if (result instanceof Router.Raw raw) {
                code = raw.code();
                send(ex, raw.code(), raw.contentType(), raw.body(), raw.headers());
            } else {
                code = 200;
                Object value = result == Router.UNIT ? Boolean.TRUE : Json.tidy(result);
                String text = Json.write(Json.obj("status", "OK", "message", "OK", "value", value));
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
            }
        } catch (ApiError e) {
            code = e.code;
            send(ex, e.code, "application/json; charset=utf-8", e.body().getBytes(StandardCharsets.UTF_8), Map.of());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            String text = Json.writeWithNulls(new java.util.LinkedHashMap<>(Map.of(
                    "status", "ERROR", "message", String.valueOf(e))));
            send(ex, 500, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        System.out.println("[stub] " + method + " " + ex.getRequestURI() + " -> " + code);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, Map<String, String> headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------------ images and the stand-in's own extras

    private void routes() {
        Store s = store;

        // multipart upload: the part named "file"; query type and category ("avatars", "logo", "banner")
        router.post("image/upload", r -> {
            Multipart.Part part = Multipart.find(r.body, r.contentType, "file");
            if (part == null || part.bytes().length == 0) throw ApiError.badRequest("file", "No file");
            Store.Image img = new Store.Image();
            img.id = s.newImageId();
            img.bytes = part.bytes();
            img.contentType = part.contentType() == null || part.contentType().contains("*")
                    ? sniff(part.bytes()) : part.contentType();
            img.category = r.q("category");
            s.images.put(img.id, img);
            return img.id;
        });

        // the app's image URL: uploaded bytes, or a drawn picture for the seeded catalogue ids
        router.get("image", r -> {
            Long id = r.qLong("id");
            Store.Image img = id == null ? null : s.images.get(id);
            if (img != null) return new Router.Raw(200, img.contentType, img.bytes, Map.of());
            if (id != null && s.isSeededImage(id)) return new Router.Raw(200, "image/png", drawn(id), Map.of());
            throw ApiError.notFound("Image");
        });

        // not part of the app's API: what the server "sent" (mails, pushes, courier orders, reviews)
        router.get("stub/outbox", r -> new ArrayList<>(s.outbox));

        // not part of the app's API: moderation of an organisation (value "available" or "error")
        router.put("stub/org/{orgID}/status", r -> {
            Store.Org o = s.orgs.get(r.pInt("orgID"));
            if (o == null) throw ApiError.noOrg();
            String value = r.q("value") == null ? "available" : r.q("value");
            if (!value.equals("available") && !value.equals("error") && !value.equals("in_progress")) {
                throw ApiError.badRequest("value", "Unknown status");
            }
            o.status = value;
            Store.User owner = s.users.get(o.userId);
            if (owner != null) {
                s.push(owner, Json.obj("type", "org_status", "org", Json.obj("orgID", o.id, "orgStatus", o.status)));
            }
            return s.orgJson(o);
        });

        // not part of the app's API: ban or unban a user
        router.put("stub/user/{userID}/ban", r -> {
            Store.User u = s.users.get(r.pInt("userID"));
            if (u == null) throw ApiError.noUser();
            u.banned = !"false".equals(r.q("value"));
            return Router.UNIT;
        });
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
        return "application/octet-stream";
    }

    /** A 96×96 square in a colour of its own for each seeded picture id. */
    private static byte[] drawn(long id) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.137f) % 1f, 0.55f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 28, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }
}
