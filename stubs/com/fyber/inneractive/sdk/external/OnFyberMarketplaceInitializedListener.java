// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: init listener.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, FAILED_NO_KITS_DETECTED, FAILED, INVALID_APP_ID }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
