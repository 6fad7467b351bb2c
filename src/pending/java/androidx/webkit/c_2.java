/*
 * Packs a selector and up to three objects into one Runnable, so several unrelated deferred calls
 * can share a single class. The constructor stores everything, and run() later casts the stored
 * objects to the types that the chosen static method expects and makes that one call.
 */
package androidx.webkit;

import android.content.Context;

import com.applovin.impl.l2_2;
import com.applovin.impl.s3_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.inmobi.media.v6_2;

import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;
import java.util.Map;

public final class c_2 implements Runnable {

    // Selects the call made by run().
    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    /**
     * The selector is the last constructor argument but is stored in a, while first, second and
     * third land in b, c and d.
     */
    public c_2(Object first, Object second, Object third, int id) {
        this.a = id;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts b, c and d to fixed types, so the objects passed in must match the
        // selector or run() throws ClassCastException.
        switch (this.a) {
            case 0:
                WebViewCompat.b((WebViewStartUpConfig) this.b, (WebViewCompat.WebViewStartUpCallback) this.c, (Context) this.d);
                break;
            case 1:
                AppLovinAd appLovinAd = (AppLovinAd) this.c;
                l2_2.O((AppLovinAdRewardListener) this.b, appLovinAd, (Map) this.d);
                break;
            case 2:
                s3_2.d((s3_2) this.b, (String) this.c, (Runnable) this.d);
                break;
            case 3:
                AdsMediaSource.b_2.b((AdsMediaSource.b_2) this.b, (MediaSource.MediaPeriodId) this.c, (IOException) this.d);
                break;
            // Every id other than 0 to 3, negatives included, reaches this call, with b as the
            // v6_2 target and c and d as its two strings.
            default:
                String firstValue = (String) this.c;
                String secondValue = (String) this.d;
                v6_2.e((v6_2) this.b, firstValue, secondValue);
                break;
        }
    }
}
