/*
 * Controller calls that the proxy passes to its current manager.
 */
package app.interstitial4

import app.mediation.LoadResult

interface MediatorAdController {

    fun load(force: Boolean): LoadResult
    fun canShow(): Boolean
    fun onAdShown()
    fun isShowing(): Boolean
}
