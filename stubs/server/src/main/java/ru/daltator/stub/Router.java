// A stand-in for the app's backend: maps "METHOD path/{param}" to a handler; the first match wins.
package ru.daltator.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Router {
    interface Handler {
        /** A value to wrap in the envelope, {@link #UNIT} for an empty 200, or a {@link Raw} answer. */
        Object handle(Req r);
    }

    /** An answer that is not JSON: image bytes or a redirect. */
    record Raw(int code, String contentType, byte[] body, Map<String, String> headers) {
    }

    static final Object UNIT = new Object();

    private record Route(String method, String[] segs, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();

    void add(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), h));
    }

    void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    /** The handler for the path (already split and decoded), with its parameters put in the request; null if none. */
    Handler find(String method, List<String> segs, Req req) {
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segs.length != segs.size()) continue;
            boolean ok = true;
            for (int i = 0; i < segs.size() && ok; i++) {
                String p = route.segs[i];
                ok = p.startsWith("{") || p.equals(segs.get(i));
            }
            if (!ok) continue;
            for (int i = 0; i < segs.size(); i++) {
                String p = route.segs[i];
                if (p.startsWith("{")) req.path.put(p.substring(1, p.length() - 1), segs.get(i));
            }
            return route.handler;
        }
        return null;
    }
}
