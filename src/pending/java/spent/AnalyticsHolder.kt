package spent

import analytics2.AnalyticsFacade

/**
 * Shared by SpentTimeTracker collaborators so that interval events go through one facade.
 */
class AnalyticsHolder(
    val analytics: AnalyticsFacade,
)
