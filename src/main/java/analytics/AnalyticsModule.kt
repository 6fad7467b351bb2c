package analytics

import analytics2.Analytics
import analytics2.AnalyticsApi
import tk.SessionTracker

/**
 * The analytics module as the app's start asks for it: the shared [Analytics], made once from
 * [Params].
 */
object AnalyticsModule {

    data class Params(val sessionTracker: SessionTracker)

    fun getInstance(params: Params): AnalyticsApi =
        Analytics.FACTORY.getInstance(Analytics.AnalyticsDi(params.sessionTracker))
}
