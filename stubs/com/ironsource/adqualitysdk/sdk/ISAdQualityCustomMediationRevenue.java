// Stand-in for the ironSource ad quality SDK custom mediation revenue report and its builder.
package com.ironsource.adqualitysdk.sdk;

public final class ISAdQualityCustomMediationRevenue {
    private ISAdQualityCustomMediationRevenue() {}

    public static final class Builder {
        public Builder setMediationNetwork(ISAdQualityMediationNetwork network) {
            return this;
        }

        public Builder setAdType(ISAdQualityAdType adType) {
            return this;
        }

        public Builder setRevenue(double revenue) {
            return this;
        }

        public ISAdQualityCustomMediationRevenue build() {
            return new ISAdQualityCustomMediationRevenue();
        }
    }
}
