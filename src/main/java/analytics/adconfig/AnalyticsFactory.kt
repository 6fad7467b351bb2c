package analytics.adconfig

import analytics2.Analytics
import analytics2.EventTracker

/** The shared [Analytics] holder, under the name the config analytics reach it by. */
internal val Analytics.FACTORY.factory: Analytics.FACTORY
    get() = this

/** The shared [Analytics] instance, as the tracker the config analytics send their events to. */
internal fun Analytics.FACTORY.createEventTracker(): EventTracker = getInstance()
