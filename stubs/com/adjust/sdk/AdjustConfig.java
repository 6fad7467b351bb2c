// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK is not started, so it reports itself disabled and has no adid.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void enableCostDataInAttribution() {
    }

    public void enableSendingInBackground() {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }

    public void setFbAppId(String fbAppId) {
    }
}
