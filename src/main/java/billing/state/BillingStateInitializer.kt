package billing.state

import analytics2.Analytics
import analytics2.EventTracker

/**
 * Gives the config parsers' error reporter (`InvalidTypeParserFactory.reporter`): the failure
 * events of a config that does not parse go to the shared analytics instance.
 */
class BillingStateInitializer : () -> BillingStateInitializer.Reporter {

    /** Where a reporter sends its events. */
    class Reporter(val tracker: EventTracker)

    override fun invoke(): Reporter = Reporter(Analytics.FACTORY.getInstance())
}
