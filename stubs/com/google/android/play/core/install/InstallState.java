// Stand-in for Play Core in-app updates (a service not to be had here): there is never an update.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + "}";
    }
}
