// Stand-in for the BidMachine SDK interstitial request and its builder.
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;
import io.bidmachine.GaldaLorParams;

public class InterstitialRequest extends AdRequest<InterstitialRequest, Object, Object> {
    private InterstitialRequest(GaldaLorParams galdaLorParams) {
        super(galdaLorParams);
    }

    public static class Builder {
        private GaldaLorParams galdaLorParams;

        public Builder setGaldaLorParams(GaldaLorParams params) {
            this.galdaLorParams = params;
            return this;
        }

        public InterstitialRequest build() {
            return new InterstitialRequest(galdaLorParams);
        }
    }
}
