// Stand-in for the Unity LevelPlay ad info (never built here: ads never fill).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;

    public LevelPlayAdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0.0;
    }

    public String getInstanceName() {
        return "";
    }

    public String getInstanceId() {
        return "";
    }

    public String getCreativeId() {
        return "";
    }

    public String getAdNetwork() {
        return "";
    }
}
