// Stand-in for the Google Mobile Ads SDK response info (never built here: ads never fill).
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public String getResponseId() {
        return null;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
