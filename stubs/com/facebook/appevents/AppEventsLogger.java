// Stand-in for the Facebook SDK's app events logger (a service not to be had here).
// Nothing leaves the device: what is logged is dropped.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }
}
