package playable

import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playable.cache.PlayableCache
import campaign.CampaignAd
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lanvitec.LanviTecAd
import lanvitec.campaign.Campaign
import lanvitec.campaign.PlayableCampaign
import rewarded.RewardedLanviTecAd

/**
 * The playable screen of [ad]: shows its campaign's page from the cross-promo cache in a WebView
 * locked to the cached orientation, or only the close button where nothing is cached. The ad is
 * marked shown once the show starts; closed, a rewarded ad that showed without error rewards first.
 */
class PlayableViewModel internal constructor(
    private val ad: LanviTecAd<*>,
    internal val playableCache: PlayableCache
) : ViewModel() {

    val campaign: Campaign = ad.campaign

    /** The playable's page, as its campaign gives it. */
    val url: String = (campaign as? PlayableCampaign)?.campaignUrl.orEmpty()

    internal val _uiState = MutableStateFlow(PlayableUiState(webViewVisible = false, closeButtonVisible = false, orientation = null))
    val uiState: StateFlow<PlayableUiState> = _uiState

    internal val eventChannel = Channel<CloseEvent>()
    val eventFlow: Flow<CloseEvent> = eventChannel.receiveAsFlow()

    /** The web view as its client reports it; hidden on a page error. */
    val viewState = MutableStateFlow(PlayableViewState(visible = true, orientation = null))
    var hasError = false

    /** The WebView's client, the caching one once the show starts. */
    var webViewClient: WebViewClient = WebViewClient()
    var showStarted = false
    var showFailed = false

    init {
        viewModelScope.launch {
            viewState.collect {
                if (!it.visible) {
                    _uiState.value = _uiState.value.copy(webViewVisible = false, closeButtonVisible = true, orientation = it.orientation)
                }
            }
        }
        viewModelScope.launch {
            showPlayable(PlayableJsBridge(this@PlayableViewModel))
            if (showStarted) ad.markShown()
        }
    }

    /** The screen is locked to the playable's orientation: the playable and its close button show. */
    fun onScreenOrientationResult() {
        _uiState.value = _uiState.value.copy(webViewVisible = true, closeButtonVisible = true)
    }

    /** The playable was tapped: its campaign's store link opens. */
    fun onPlayableClick() {
        val link = (campaign as? CampaignAd)?.clickUrl ?: return
        viewModelScope.launch { eventChannel.send(CloseEvent.Click(link)) }
    }

    fun onCloseClick() {
        viewModelScope.launch {
            if (showStarted && !hasError) (ad as? RewardedLanviTecAd)?.listener?.onReward()
            ad.close()
            closePlayable()
        }
    }
}

/** The web view as its client reports it: shown or not, and the orientation kept for it. */
data class PlayableViewState(val visible: Boolean, val orientation: Int?)
