// Stand-in for the Facebook SDK (a service not to be had here).
// Initialization succeeds at once; the switches are only kept.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile boolean advertiserIdCollectionEnabled;
    private static volatile boolean autoLogAppEventsEnabled;
    private static volatile String[] dataProcessingOptions = new String[0];

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Marks the SDK initialized and calls back at once, ignoring the context.
     */
    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options == null ? new String[0] : options.clone();
    }

    /**
     * Country and state are dropped here, while the Facebook SDK sends them with the options.
     */
    public static void setDataProcessingOptions(String[] options, int country, int state) {
        setDataProcessingOptions(options);
    }
}
