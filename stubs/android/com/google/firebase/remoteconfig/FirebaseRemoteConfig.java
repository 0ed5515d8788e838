// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not served here: in-app defaults read from an XML resource; there is no config server, so fetch brings nothing new.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values come from the defaults, overridden by the activated fetched values. A key found in
 * neither reads as 0, as in the real library.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads a defaults map: {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...}
     * from the resources of the running application (the real library takes its context from
     * FirebaseApp).
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application is running"));
        }
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = parser.getText().trim();
                    } else if (tag.equals("value")) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read the defaults XML", e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /**
     * There is no config server, so a fetch succeeds and brings no values: the defaults stay in
     * effect.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Makes the fetched values active; the result tells whether anything changed.
     */
    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized long getLong(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Value of " + key + " is not a long: " + value);
            return 0L;
        }
    }
}
