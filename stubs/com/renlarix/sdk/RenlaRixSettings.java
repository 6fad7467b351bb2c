// Stand-in for the RenlaRix SDK's settings, which can't be had here: the values given are kept for
// tests and go nowhere.
package com.renlarix.sdk;

import com.renlarix.sdk.video.ClickthroughBehaviour;

public final class RenlaRixSettings {

    public static volatile boolean testMode;
    public static volatile ClickthroughBehaviour videoClickthroughBehaviour;

    private RenlaRixSettings() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setVideoClickthroughBehaviour(ClickthroughBehaviour behaviour) {
        videoClickthroughBehaviour = behaviour;
    }
}
