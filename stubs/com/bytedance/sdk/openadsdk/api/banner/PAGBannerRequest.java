// Stand-in for the Pangle SDK banner request.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    public PAGBannerSize getAdSize() {
        return size;
    }
}
