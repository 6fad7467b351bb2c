/*
 * Adds hooks for session changes and for saving through an editor to a Metric.
 */
package metrics

import android.content.SharedPreferences

internal interface StoredMetric<T, R : Any> : Metric<R> {

    fun onSessionChanged()
    fun saveTo(editor: SharedPreferences.Editor)
}
