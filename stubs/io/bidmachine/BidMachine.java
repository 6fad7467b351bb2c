// Stand-in for the BidMachine SDK entry point: init completes at once.
package io.bidmachine;

import android.content.Context;

public final class BidMachine {
    private static boolean initialized;

    private BidMachine() {}

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Ignores the seller id and calls back at once on the calling thread.
     */
    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    private static boolean loggingEnabled;
    private static boolean testMode;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
