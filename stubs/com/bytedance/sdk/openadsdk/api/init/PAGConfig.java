// Stand-in for the Pangle SDK config, its consent setters and its builder.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Drops the consent, which Pangle applies to its ad requests.
     */
    public static void setGDPRConsent(int consent) {}

    public static void setPAConsent(int consent) {}

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPAConsent(int consent) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
