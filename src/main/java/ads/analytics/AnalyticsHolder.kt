/*
 * Wraps a single analytics facade, exposed as the analytics property.
 */
package ads.analytics

import analytics2.AnalyticsFacade

class AnalyticsHolder(val analytics: AnalyticsFacade)
