package com.lorrafen.ads

import activity.ActivityTracker
import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

/**
 * Activities that are not finishing: the current one first, then each activity as it resumes
 * (event 102).
 */
internal fun resumedActivity(tracker: ActivityTracker): Flow<Activity> =
    ActiveActivityFlow(
        flow {
            ActiveActivityCollector(tracker).collectTo(this)
            tracker.keyChanges
                .filter { it.first == 102 }
                .collect(ActiveActivityMapper(this))
        }
    )
