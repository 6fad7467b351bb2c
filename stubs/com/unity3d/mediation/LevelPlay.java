// Stand-in for the Unity LevelPlay mediation entry point: init succeeds, ads never fill.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LevelPlay {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, NATIVE_AD }

    private LevelPlay() {}

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }

    public static void setAdaptersDebug(boolean enabled) {}

    /** The last consent given; null until set. */
    public static Boolean consent;

    /** The metadata given, by key. */
    public static final java.util.Map<String, String> metaData = new java.util.HashMap<>();

    public static void setConsent(boolean consent) {
        LevelPlay.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }
}
