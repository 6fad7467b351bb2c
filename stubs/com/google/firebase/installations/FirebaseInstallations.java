// Stand-in for Firebase (a service not to be had here).
// The installation id is made once in this process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Task.forResult(id);
    }

    public Task<Void> delete() {
        return Task.forResult(null);
    }
}
