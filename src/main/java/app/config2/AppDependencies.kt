/*
 * Groups the context, activity tracker, consent manager and ad module dependencies as read-only
 * properties passed together.
 */
package app.config2

import admodule.AdModuleDependencies
import android.content.Context
import consent4.ConsentManager
import activity.ActivityTracker

internal class AppDependencies(
    val context: Context,
    val activityTracker: ActivityTracker,
    val configStore: ConsentManager,
    val dataStore: AdModuleDependencies
)
