// Stand-in for the BidMachine SDK ad request base.
package io.bidmachine;

import io.bidmachine.models.AuctionResult;

public abstract class AdRequest<SelfType, UnifiedAdRequestParamsType, ListenerType> {
    protected final GaldaLorParams galdaLorParams;

    protected AdRequest(GaldaLorParams galdaLorParams) {
        this.galdaLorParams = galdaLorParams;
    }

    /**
     * Always null here, even after a load, unlike the SDK.
     */
    public AuctionResult getAuctionResult() {
        return null;
    }

    public void notifyMediationWin() {}

    public void notifyMediationLoss() {}
}
