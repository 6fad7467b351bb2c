// Stand-in for the Mintegral (MBridge) SDK's constants, which can't be had here: only its debug flag.
package com.mbridge.msdk;

public final class MBridgeConstans {

    public static boolean DEBUG = false;

    private MBridgeConstans() {
    }
}
