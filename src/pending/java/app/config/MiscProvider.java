/*
 * Chooses by kind among four values from the source object: analytics over a config's composite
 * listener, a screen-size string, consent preferences, or an HTTP client.
 */
package app.config;

import analytics.adconfig.AdConfigAnalytics;
import analytics.listeners.CompositeEventListener;
import android.content.Context;
import android.graphics.Point;
import app.device.ScreenInfo;
import app.util.ScreenSizeKt;
import tracking.TrackingApi;

public final class MiscProvider implements nw.a_2 {
    public final int kind;
    public final Object source;

    public MiscProvider(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AdConfigAnalytics((CompositeEventListener) ((Config) this.source).compositeListener.getValue());
            case 1:
                Point screenSize = ScreenSizeKt.getScreenSize(((ScreenInfo) this.source).context);
                // A 1080 by 2400 screen yields "1080x2400"; a size that cannot be read yields
                // "unknown".
                if (screenSize == null) {
                    return "unknown";
                }
                return screenSize.x + "x" + screenSize.y;
            case 2:
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context) this.source).getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_AGATE", 0);
            default:
                // Copies the tracking client with redirects off, so 3xx responses reach callers
                // unchanged.
                return ((TrackingApi) this.source).clientProvider.get().newBuilder().followSslRedirects(false).followRedirects(false).build();
        }
    }
}
