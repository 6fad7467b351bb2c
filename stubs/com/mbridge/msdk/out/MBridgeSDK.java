// Stand-in for the Mintegral (MBridge) SDK object, which can't be had here: the privacy calls it is
// given are kept for tests and go nowhere.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDK {

    /** How many times the consent status was set (the call carries only a context). */
    public volatile int consentStatusCalls;
    /** The last do-not-track status given, null until set. */
    public volatile Boolean doNotTrackStatus;

    MBridgeSDK() {
    }

    public void setConsentStatus(Context context) {
        consentStatusCalls++;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        doNotTrackStatus = doNotTrack;
    }
}
