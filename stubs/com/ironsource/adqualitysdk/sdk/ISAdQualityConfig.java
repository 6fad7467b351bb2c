// Stand-in for the ironSource ad quality SDK config and its builder.
package com.ironsource.adqualitysdk.sdk;

public final class ISAdQualityConfig {
    private final ISAdQualityInitListener initListener;

    private ISAdQualityConfig(ISAdQualityInitListener initListener) {
        this.initListener = initListener;
    }

    public ISAdQualityInitListener getInitListener() {
        return initListener;
    }

    public static final class Builder {
        private ISAdQualityInitListener initListener;

        /**
         * This stub ignores the argument; ironSource's builder applies it to the built config.
         */
        public Builder setLogLevel(ISAdQualityLogLevel level) {
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public Builder addTalneTixInitListener(ISAdQualityInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(initListener);
        }
    }
}
