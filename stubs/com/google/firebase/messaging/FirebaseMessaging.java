// Stand-in for Firebase Cloud Messaging (a service not to be had here).
// The registration token is made once in this process. No server is reached: a run or a test has
// Firebase deliver a new token or a data message by starting the app's messaging service with the
// intent made by newToken or dataMessage, as Firebase would.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {
    static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private volatile String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }

    /** The token is replaced by a new one; the intent that tells the messaging service of it. */
    public static Intent newToken() {
        INSTANCE.token = UUID.randomUUID().toString();
        return new Intent(NEW_TOKEN).putExtra("token", INSTANCE.token);
    }

    /** The intent that hands the messaging service a data message with [data]. */
    public static Intent dataMessage(Map<String, String> data) {
        Intent intent = new Intent(MESSAGING_EVENT);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }
}
