// Stand-in for Play Core in-app updates (a service not to be had here): there is never an update.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
