// Stand-in for Play Core in-app updates (a service not to be had here): there is never an update.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class AppUpdateManager {

    /** Answers that no update is available and nothing is downloaded. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.forResult(new AppUpdateInfo());
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    /** With no update to offer, no flow is started. */
    public boolean startUpdateFlowForResult(
            AppUpdateInfo appUpdateInfo,
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
            AppUpdateOptions options) {
        return false;
    }

    public Task<Void> completeUpdate() {
        return Task.forResult(null);
    }
}
