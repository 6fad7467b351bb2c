package logging

import app.consent.ui.ConsentStatusPresenter

/** The ad preferences' event values. */
object AdPrefsLogger {

    /** The `state` of a switch over several items: partial (null), all accepted or all rejected. */
    fun stateValue(state: Boolean?): String = ConsentStatusPresenter.describeConsent(state)

    fun stateOf(state: Boolean?): String = stateValue(state)
}
