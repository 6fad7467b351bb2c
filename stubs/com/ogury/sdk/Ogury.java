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
}
