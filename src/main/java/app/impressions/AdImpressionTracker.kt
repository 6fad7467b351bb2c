/*
 * Fixes AdCallback's types to AdMob mediation impressions and untyped event data.
 */
package app.impressions

import ads.listener.AdCallback

internal interface AdImpressionTracker : AdCallback<AdMobMediationImpressionData, Any>
