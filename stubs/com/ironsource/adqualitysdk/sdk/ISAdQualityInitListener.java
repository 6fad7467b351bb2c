// Stand-in for the ironSource ad quality SDK init listener.
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityInitListener {
    void talneTixSdkInitSuccess();

    void talneTixSdkInitFailed(ISAdQualityInitError error, String message);
}
