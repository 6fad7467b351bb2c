// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin MAX SDK): the mediation debugger has nothing to show here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Opens nothing: no networks are mediated here. */
    public void showMediationDebugger() {
    }
}
