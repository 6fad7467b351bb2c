// Stand-in for Firebase Cloud Messaging (a service not to be had here): the service the app
// declares to hear new tokens and messages. Started with FirebaseMessaging.newToken's intent it
// passes the token to onNewToken; a message (FirebaseMessaging.dataMessage) would go to
// onMessageReceived, which the app's service does not have, so nothing is made of it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && FirebaseMessaging.NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
