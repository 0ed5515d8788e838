// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), not served here: a push message, read from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extras named "gcm.notification.title" and "gcm.notification.body" make the notification part;
 * every other String extra not starting with "google." or "gcm." is a data entry.
 */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        String title = null;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (key.equals("gcm.notification.title")) {
                    title = (String) value;
                } else if (key.equals("gcm.notification.body")) {
                    body = (String) value;
                } else if (!key.startsWith("google.") && !key.startsWith("gcm.")) {
                    values.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(values);
        this.notification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification part, or null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
