// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK's settings; it keeps the
// attribution listener, which Adjust.changeAttribution calls.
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

    OnAttributionChangedListener attributionListener;

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setFbAppId(String fbAppId) {
    }
}
