/*
 * Builds the playable screen's view model from the campaign passed in, a PlayableCache over the
 * cross-promo hub's campaign repository, and the device's screen orientation.
 */
package playable

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.display.ScreenOrientation
import app.playable.cache.PlayableCache
import lanvitec.LanviTecAd
import manager.CrossPromoHub

/** Makes the playable screen's view model for [campaign], over the cross-promo module's cache. */
internal class PlayableViewModelFactory(
    private val context: Context,
    private val campaign: LanviTecAd<*>
) : ViewModelProvider.Factory {
    /**
     * The cast to T holds because a PlayableViewModel is built only when T is assignable from it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(PlayableViewModel::class.java)) {
            // Throws ClassCastException if CrossPromoHub.get() returns anything other than a
            // CrossPromoHub.
            val repository = (CrossPromoHub.get() as CrossPromoHub).cacheQueue.campaignRepository
            PlayableViewModel(campaign, PlayableCache(repository, ScreenOrientation(context)))
        } else {
            // Any other requested class is rejected, so this factory serves only
            // PlayableViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        } as T
}
