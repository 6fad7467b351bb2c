package app.stopapp

import activity.ActivityTracker
import agate.ComponentRegistrar
import android.content.Context
import consent.tracking.MinimalEventSink

/**
 * What the consent module's stop-app and age gate parts share: the age gate ([ComponentRegistrar]
 * over [preferences]), the app's context, its screens and the events sent while it is stopped.
 */
internal class StopAppDependencies(
    val context: Context,
    val preferences: AgatePreferences,
    val analyticsMinSink: MinimalEventSink,
    val activityTracker: ActivityTracker
) : ComponentRegistrar(preferences)
