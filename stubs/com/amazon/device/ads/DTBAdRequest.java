// Stand-in for the Amazon Publisher Services SDK bid request: every request reports no fill.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {}

    public void putCustomTarget(String key, String value) {}

    public void setSizes(DTBAdSize... sizes) {}

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(
            () -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill"))
        );
    }
}
