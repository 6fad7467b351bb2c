/*
 * Makes easyinterstitial.EasyInterstitialLogger available in app.interstitiallog under its own
 * name.
 */
package app.interstitiallog

typealias InterstitialLog = easyinterstitial.EasyInterstitialLogger
