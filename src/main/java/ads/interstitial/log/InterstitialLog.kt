/*
 * Makes easyinterstitial.EasyInterstitialLogger usable as InterstitialLog; both names mean one
 * type.
 */
package ads.interstitial.log

typealias InterstitialLog = easyinterstitial.EasyInterstitialLogger
