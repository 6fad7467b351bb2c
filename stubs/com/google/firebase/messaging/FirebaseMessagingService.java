// Stand-in for Firebase Cloud Messaging (a service not to be had here): the service the app
// declares to hear new tokens; the stand-in never calls it, as no server is reached.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
