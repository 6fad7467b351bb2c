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

    /** Nothing is started: init, enable, disable and tracking calls are accepted and dropped. */
    public static void initSdk(AdjustConfig config) {
    }

    public static void enable() {
    }

    public static void disable() {
    }

    public static void setPushToken(String token, Context context) {
    }

    public static void gdprForgetMe(Context context) {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
    }

    /** Answers with an attribution that names no network. */
    public static void getAttribution(OnAttributionReadListener listener) {
        listener.onAttributionRead(new AdjustAttribution());
    }
}
