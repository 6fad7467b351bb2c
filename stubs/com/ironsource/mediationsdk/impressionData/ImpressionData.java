// Stand-in for the ironSource SDK impression data (never delivered here: ads never fill).
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject allData = new JSONObject();

    public JSONObject getAllData() {
        return allData;
    }
}
