// Stand-in for the HyBid (Verve / PubNative) SDK entry point: initialization reports success.
package net.pubnative.lite.sdk;

import android.app.Application;

public final class HyBid {
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    private static boolean initialized;

    private HyBid() {}

    /**
     * The app token and application are ignored and the listener hears true at once, unlike the
     * real SDK, which initialises with them.
     */
    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitialisationFinished(true);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static boolean testMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
