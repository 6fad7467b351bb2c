package playable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.listener.CacheCallback
import campaign.CampaignAd
import lanvitec.LanviTecAd
import rewarded.RewardedLanviTecAd

/**
 * The cross-promo screen as the activity calls it, with no playable view model: the campaign's art
 * (a plain placeholder, as no art is fetched) opens the campaign's link through [listener]'s
 * removeEntry when tapped; the close button and back close the ad (a rewarded ad rewards first) and
 * the screen through clear(). The ad is marked shown once the screen is composed.
 */
@Composable
fun PlayableScreen(
    modifier: Modifier?,
    listener: CacheCallback,
    ad: LanviTecAd<*>,
    @Suppress("UNUSED_PARAMETER") viewModel: Any?
) {
    LaunchedEffect(Unit) { ad.markShown() }

    val close = {
        (ad as? RewardedLanviTecAd)?.listener?.onReward()
        ad.close()
        listener.clear()
    }
    BackHandler(onBack = close)

    Box(modifier = (modifier ?: Modifier).fillMaxSize()) {
        Image(
            painter = ColorPainter(Color(0xFF2E7D32)),
            contentDescription = ad.campaign.appId,
            modifier = Modifier
                .align(Alignment.Center)
                .size(240.dp)
                .testTag("campaign_art")
                .clickable { (ad.campaign as? CampaignAd)?.clickUrl?.let(listener::removeEntry) }
        )
        IconButton(
            onClick = close,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp)
                .testTag("close"),
            content = {}
        )
    }
}
