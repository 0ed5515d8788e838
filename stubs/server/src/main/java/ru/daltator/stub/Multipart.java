// A stand-in for the app's backend: reads one part out of a multipart/form-data body.
package ru.daltator.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {
    record Part(String fileName, String contentType, byte[] bytes) {
    }

    private Multipart() {
    }

    /** The part with the given form name, or null. */
    static Part find(byte[] body, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String partName = param(headers, "name");
            if (name.equals(partName)) {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                }
                int end = next - 2; // CRLF before the next delimiter
                return new Part(param(headers, "filename"), type, Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end)));
            }
            pos = next;
        }
        return null;
    }

    private static String param(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String piece : line.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
