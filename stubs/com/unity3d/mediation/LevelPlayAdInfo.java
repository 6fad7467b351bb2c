// Stand-in for the Unity LevelPlay ad info: the placeholder ad a LevelPlay load fills with, of the
// request's ad unit; LevelPlay's own network, no revenue (the requests here name no floor).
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
        return "placeholder";
    }

    public String getInstanceId() {
        return "0";
    }

    public String getCreativeId() {
        return "placeholder";
    }

    public String getAdNetwork() {
        return "ironSource";
    }
}
