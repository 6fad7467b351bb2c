// Stand-in for the ironSource SDK ad info (never built here: ads never fill).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
