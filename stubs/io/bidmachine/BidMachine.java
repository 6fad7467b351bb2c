// Stand-in for the BidMachine SDK entry point: init completes at once.
package io.bidmachine;

import android.content.Context;

public final class BidMachine {
    private static boolean initialized;

    private BidMachine() {}

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
