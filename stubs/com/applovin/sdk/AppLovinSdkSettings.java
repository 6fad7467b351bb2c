// Stand-in for com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX SDK): keeps the verbose logging flag.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    public boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }
}
