// Stand-in for the ironSource ad quality SDK: init reports success, revenue reports go nowhere.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private IronSourceAdQuality() {}

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener listener = config == null ? null : config.getInitListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::talneTixSdkInitSuccess);
        }
    }

    /**
     * Empty in this stub: ironSource sends the revenue report; here it goes nowhere.
     */
    public void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {}
}
