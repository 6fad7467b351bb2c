/*
 * Fixes bid adapter types to interstitial params and InterstitialAd2 results.
 */
package app.interstitial3

import ads.bid.BidAdapter
import app.interstitial.InterstitialAd2

interface InterstitialController : BidAdapter<InterstitialDalvaVelParams, InterstitialAd2>
