// A stand-in for the app's backend: one request, with its path parameters, query and body.
package ru.daltator.stub;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final Map<String, String> path = new HashMap<>();
    final Map<String, List<String>> query;
    final byte[] body;
    final String contentType;
    /** This server's API URL as the client reached it, e.g. http://127.0.0.1:8080/api/ */
    String base = "";
    private Object json;
    private boolean jsonRead;

    Req(String method, String rawQuery, byte[] body, String contentType) {
        this.method = method;
        this.query = parseQuery(rawQuery);
        this.body = body;
        this.contentType = contentType == null ? "" : contentType;
    }

    /** Path segments keep a literal '+': only %XX is decoded (passwords travel in the path). */
    static String decodePathSegment(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A field of an application/x-www-form-urlencoded body (the passwords of a change travel there). */
    String form(String name) {
        List<String> v = contentType.startsWith("application/x-www-form-urlencoded") ? parseQuery(bodyText()).get(name) : null;
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> qAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    Long qLong(String name) {
        String v = q(name);
        if (v == null || v.isBlank() || v.equals("null")) return null;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name, "Wrong number");
        }
    }

    Integer qInt(String name) {
        Long v = qLong(name);
        return v == null ? null : v.intValue();
    }

    Double qDouble(String name) {
        String v = q(name);
        if (v == null || v.isBlank() || v.equals("null")) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name, "Wrong number");
        }
    }

    String p(String name) {
        return path.get(name);
    }

    int pInt(String name) {
        try {
            return Integer.parseInt(path.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name, "Wrong number");
        }
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    Object json() {
        if (!jsonRead) {
            json = Json.parse(bodyText());
            jsonRead = true;
        }
        return json;
    }

    Map<String, Object> jsonObject() {
        return Json.map(json());
    }
}
