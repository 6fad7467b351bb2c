// Stand-in for the InMobi SDK entry point: initialization reports success.
package com.inmobi.sdk;

import android.content.Context;
import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {}

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitializationComplete(null);
        }
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public enum LogLevel { ERROR, DEBUG }

    /** The last log level set, kept for tests. */
    public static volatile LogLevel logLevel;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
