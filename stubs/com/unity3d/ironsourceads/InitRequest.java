// Stand-in for the ironSource ads init request (com.unity3d.ironsourceads.InitRequest).
package com.unity3d.ironsourceads;

import java.util.List;

public final class InitRequest {
    private final String appKey;

    private InitRequest(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public static final class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        /**
         * The formats are ignored here; the ironSource builder passes them on to init.
         */
        public Builder withLegacyAdFormats(List<IronSourceAds.AdFormat> formats) {
            return this;
        }

        public InitRequest build() {
            return new InitRequest(appKey);
        }
    }
}
