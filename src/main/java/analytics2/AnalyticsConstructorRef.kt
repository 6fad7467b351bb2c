/*
 * Function object that SingletonHolder calls to build Analytics from its dependencies; CONSTRUCTOR
 * is the single shared instance.
 */
package analytics2

class AnalyticsConstructorRef : Function1<Analytics.AnalyticsDi, Analytics> {
    override fun invoke(di: Analytics.AnalyticsDi): Analytics {
        return Analytics(di)

    }

    companion object {

        @JvmField
        internal val CONSTRUCTOR = AnalyticsConstructorRef()
    }

}
