// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), not served here: the service that receives push messages and new tokens, as intents started on it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * An intent with action {@link #ACTION_MESSAGING_EVENT} delivers a message (its extras, see
 * {@link RemoteMessage}); one with action {@link #ACTION_NEW_TOKEN} delivers the token in the
 * extra "token".
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                if (token != null) {
                    onNewToken(token);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
