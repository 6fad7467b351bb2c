// Stand-in for the Google Mobile Ads SDK mediation adapter response.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "";
    }

    public String getAdapterClassName() {
        return "";
    }

    public Bundle getCredentials() {
        return new Bundle();
    }
}
