/*
 * Exposes a single view whose type the implementer fixes.
 */
package app.view

import android.view.View

internal interface ViewProvider<T : View> {

    val view: T
}
