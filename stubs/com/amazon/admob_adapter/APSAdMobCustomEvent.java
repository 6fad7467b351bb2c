// Stand-in for the Amazon Publisher Services AdMob adapter (named only as the extras bundle's key).
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
