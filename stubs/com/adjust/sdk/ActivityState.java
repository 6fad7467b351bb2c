// Stand-in for the Adjust SDK (an attribution service not to be had here): the SDK is not started, so it reports itself disabled and has no adid.
package com.adjust.sdk;

public class ActivityState {
    boolean isGdprForgotten;
    public int sessionCount;
    public int subsessionCount;
    public long sessionLength;
    public long timeSpent;
    public long lastInterval;
    public String uuid = java.util.UUID.randomUUID().toString();
    public String adid;
}
