// Stand-in for the Facebook Audience Network SDK's ad settings: the data processing options and the
// debug-build and test-mode switches are only kept.
package com.facebook.ads;

public final class AdSettings {
    /** The last values set, kept for tests. */
    public static volatile String[] dataProcessingOptions;
    public static volatile int dataProcessingCountry;
    public static volatile int dataProcessingState;
    public static volatile boolean debugBuild;
    public static volatile boolean testMode;

    private AdSettings() {}

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
