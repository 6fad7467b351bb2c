// Stand-in for the Adjust SDK (an attribution service not to be had here): initSdk starts it on this device only,
// giving it a fresh random adid; until then it reports itself disabled and has no adid. Nothing is sent anywhere:
// what the app gives it (push token, events, ad revenue, third-party sharing) is kept here, so a test can see it.
package com.adjust.sdk;

import android.content.Context;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static final AdjustInstance DEFAULT = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return DEFAULT;
    }

    private static volatile String adid;
    private static volatile boolean enabled;

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(enabled);
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }

    private static volatile AdjustConfig config;

    /** Starts the SDK on this device, with an adid made once. */
    public static void initSdk(AdjustConfig config) {
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        enabled = true;
        Adjust.config = config;
    }

    /** The attribution as Adjust would change it later: the app's listener hears it (not part of Adjust). */
    public static void changeAttribution(AdjustAttribution attribution) {
        AdjustConfig started = config;
        if (started != null && started.attributionListener != null) {
            started.attributionListener.onAttributionChanged(attribution);
        }
    }

    public static void enable() {
        enabled = adid != null;
    }

    public static void disable() {
        enabled = false;
    }

    public static volatile String pushToken;
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new CopyOnWriteArrayList<>();
    public static final List<AdjustThirdPartySharing> thirdPartySharings = new CopyOnWriteArrayList<>();

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void gdprForgetMe(Context context) {
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        thirdPartySharings.add(thirdPartySharing);
    }

    /** Answers as Adjust does for an install that no campaign brought: the network "Organic". */
    public static void getAttribution(OnAttributionReadListener listener) {
        AdjustAttribution organic = new AdjustAttribution();
        organic.network = "Organic";
        listener.onAttributionRead(organic);
    }
}
