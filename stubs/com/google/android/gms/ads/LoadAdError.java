// Stand-in for the Google Mobile Ads SDK load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /**
     * Always null in this stub, while the library can return the ad's response info.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
