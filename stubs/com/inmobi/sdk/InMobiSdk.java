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
}
