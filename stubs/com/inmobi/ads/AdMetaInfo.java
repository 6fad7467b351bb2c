// Stand-in for the InMobi SDK ad meta info.
package com.inmobi.ads;

public class AdMetaInfo {
    public double getBid() {
        return 0.0;
    }

    public String getCreativeID() {
        return null;
    }
}
