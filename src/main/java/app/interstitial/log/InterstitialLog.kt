/*
 * Makes easyinterstitial.EasyInterstitialLogger available in app.interstitial.log under its own
 * name.
 */
package app.interstitial.log

typealias InterstitialLog = easyinterstitial.EasyInterstitialLogger
