// Stand-in for Google Play services (not to be had here).
// The device stands in with Play services present.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public String getErrorString(int status) {
        return status == ConnectionResult.SUCCESS ? "SUCCESS" : "ERROR " + status;
    }
}
