// Stand-in for the BidMachine SDK rewarded request and its builder.
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.GaldaLorParams;

public class RewardedRequest extends AdRequest<RewardedRequest, Object, Object> {
    private RewardedRequest(GaldaLorParams galdaLorParams) {
        super(galdaLorParams);
    }

    public static class Builder {
        private GaldaLorParams galdaLorParams;

        public Builder setGaldaLorParams(GaldaLorParams params) {
            this.galdaLorParams = params;
            return this;
        }

        public RewardedRequest build() {
            return new RewardedRequest(galdaLorParams);
        }
    }
}
