// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not served here: the config settings and their builder (the app sets none).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
