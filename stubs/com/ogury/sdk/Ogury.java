// Stand-in for the Ogury SDK entry point: start reports success.
package com.ogury.sdk;

import android.content.Context;

public final class Ogury {
    private Ogury() {}

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        if (listener != null) {
            listener.onStarted();
        }
    }

    /** The privacy data set, by key, kept for tests. */
    public static final java.util.Map<String, Object> privacyData = new java.util.concurrent.ConcurrentHashMap<>();

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
