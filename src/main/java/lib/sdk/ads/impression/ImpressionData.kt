/*
 * ImpressionData here is app.ads.model2.AdData2 itself, with no conversion.
 */
package lib.sdk.ads.impression

internal typealias ImpressionData = app.ads.model2.AdData2
