// Stand-in for the Amazon Publisher Services SDK bid utilities.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {}

    public static String getBidInfo(DTBAdResponse response) {
        return "";
    }

    public static String getPricePoint(DTBAdResponse response) {
        return "";
    }
}
