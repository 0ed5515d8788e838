// A stand-in for the app's backend: JSON in and out through Moshi's plain Map/List form.
package ru.daltator.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class);

    private Json() {
    }

    static Object parse(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return ADAPTER.fromJson(text);
        } catch (IOException | RuntimeException e) {
            throw ApiError.badRequest("body", "Malformed JSON");
        }
    }

    /** Nulls are left out, as the app's generated adapters expect. */
    static String write(Object value) {
        return ADAPTER.toJson(value);
    }

    /** Nulls are written, for error bodies whose "value" may be null. */
    static String writeWithNulls(Object value) {
        return ADAPTER.serializeNulls().toJson(value);
    }

    /** obj("a", 1, "b", null) gives {"a":1}: null values are dropped. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    static Map<String, Object> map(Map<String, Object> m, String key) {
        return m == null ? null : map(m.get(key));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : null;
    }

    static List<Object> list(Map<String, Object> m, String key) {
        return m == null ? null : list(m.get(key));
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) return null;
        if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return v.toString();
    }

    static Long lng(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s && !s.isBlank()) {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest(key, "Wrong number");
            }
        }
        return null;
    }

    static Integer integer(Map<String, Object> m, String key) {
        Long v = lng(m, key);
        return v == null ? null : v.intValue();
    }

    static Double dbl(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number n) return n.doubleValue();
        return null;
    }

    static boolean bool(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return Boolean.TRUE.equals(v);
    }

    /** A JSON list of numbers as longs; a missing list is empty. */
    static List<Long> longs(Object o) {
        List<Long> out = new ArrayList<>();
        List<Object> l = list(o);
        if (l != null) {
            for (Object x : l) {
                if (x instanceof Number n) out.add(n.longValue());
            }
        }
        return out;
    }

    /** A JSON list of objects; a missing list is empty. */
    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> l = list(o);
        if (l != null) {
            for (Object x : l) {
                Map<String, Object> m = map(x);
                if (m != null) out.add(m);
            }
        }
        return out;
    }

    /** Numbers read from JSON are doubles; whole ones are written back as longs. */
    static Object tidy(Object o) {
        if (o instanceof Double d && d == Math.rint(d) && !Double.isInfinite(d)) return d.longValue();
        if (o instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put(String.valueOf(k), tidy(v)));
            return out;
        }
        if (o instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            l.forEach(v -> out.add(tidy(v)));
            return out;
        }
        return o;
    }
}
