// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK): keeps the debug mode flag.
package com.unity3d.ads;

public final class UnityAds {

    public static boolean debugMode;

    private UnityAds() {}

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }
}
