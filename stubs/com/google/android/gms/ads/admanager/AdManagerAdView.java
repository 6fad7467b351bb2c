// Stand-in for the Google Ad Manager banner view.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/**
 * Keeps just the first size given, where Ad Manager accepts them all.
 */
public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        if (adSizes.length > 0) {
            setAdSize(adSizes[0]);
        }
    }
}
