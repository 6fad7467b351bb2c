// Stand-in for the Amazon Publisher Services SDK registration.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;

    private AdRegistration() {}

    /**
     * The app key and context are ignored here, while the Amazon SDK starts with them.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static void enableTesting(boolean enabled) {}

    public static void enableLogging(boolean enabled) {}

    public static void setServerlessMarkers(String[] markers) {}
}
