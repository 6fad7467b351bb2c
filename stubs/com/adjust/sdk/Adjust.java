// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK is not started, so it reports itself disabled and has no adid.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    private static final AdjustInstance DEFAULT = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return DEFAULT;
    }

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(false);
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(null);
    }
}
