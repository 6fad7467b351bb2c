// Stand-in for the BidMachine SDK banner request and its builder.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.GaldaLorParams;

public class BannerRequest extends AdRequest<BannerRequest, Object, Object> {
    private final BannerSize size;

    private BannerRequest(BannerSize size, GaldaLorParams galdaLorParams) {
        super(galdaLorParams);
        this.size = size;
    }

    public BannerSize getSize() {
        return size;
    }

    public static class Builder {
        private BannerSize size = BannerSize.Size_320x50;
        private GaldaLorParams galdaLorParams;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public Builder setGaldaLorParams(GaldaLorParams params) {
            this.galdaLorParams = params;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(size, galdaLorParams);
        }
    }
}
