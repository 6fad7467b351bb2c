/*
 * An AdCallback that carries an analytics facade and an ad-type analytics logger.
 */
package app.bidding2

import ads.analytics.AdTypeAnalytics
import ads.listener.AdCallback
import analytics2.AnalyticsFacade

class BidLoggingListener(
    val analytics: AnalyticsFacade,
    val eventLogger: AdTypeAnalytics,
) : AdCallback {

    override fun onEvent(
        event: Any,
    ) {
        throw NullPointerException()
    }
}
