/*
 * Plain holder grouping six service objects; it adds no behaviour, and each field keeps its
 * constructor value.
 */
package app.di3

import spent.SpentTimeTracker
import app.screen.ScreenNameController
import app.stability.StabilityTracker
import cache.Cache
import session.SessionEventManager
import tracking.Tracker

internal class ServiceBundle(
    val tracker: Tracker,
    val clock: SpentTimeTracker,
    val cache: Cache,
    val session: ScreenNameController,
    val settings: SessionEventManager,
    val flags: StabilityTracker
)
