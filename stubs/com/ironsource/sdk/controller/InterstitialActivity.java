// Stand-in for LevelPlay's (ironSource's) full-screen ad screen: the same plain placeholder screen
// as the AppLovin stand-in's.
package com.ironsource.sdk.controller;

import com.applovin.adview.AppLovinFullscreenActivity;

public class InterstitialActivity extends AppLovinFullscreenActivity {
}
