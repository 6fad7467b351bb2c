package playable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.listener.CacheCallback
import lanvitec.LanviTecAd

/** The playable screen as the cross-promo activity calls it: null for the default modifier and view model. */
@JvmName("PlayableScreenOrDefaults")
@Composable
fun PlayableScreen(modifier: Modifier?, listener: CacheCallback, campaign: LanviTecAd<*>, viewModel: PlayableViewModel?) {
    if (viewModel == null) {
        PlayableScreen(modifier = modifier ?: Modifier, listener = listener, campaign = campaign)
    } else {
        PlayableScreen(modifier = modifier ?: Modifier, listener = listener, campaign = campaign, viewModel = viewModel)
    }
}
