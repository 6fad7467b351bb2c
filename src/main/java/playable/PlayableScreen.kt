/*
 * Compose UI for a playable campaign: PlayableScreen gets or creates a PlayableViewModel, forwards
 * its event flow to the listener through PlayableLaunchEffect, and renders from the view model's
 * uiState. The uiState flags decide whether the WebView, the close button and an orientation lock
 * are in composition. The back gesture and the close button both go to onCloseClick. The WebView
 * is built once per composition, loads the view model's url with a JavaScript bridge, and is
 * destroyed when it leaves composition.
 */
package playable

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lifecycle3.ObserveWithLifecycle
import app.listener.CacheCallback
import lanvitec.LanviTecAd
import lanvitec.webcache.VideoPosterChromeClient

@Composable
fun PlayableScreen(
    modifier: Modifier = Modifier,

    listener: CacheCallback,
    campaign: LanviTecAd<*>,
    viewModel: PlayableViewModel = viewModel(
        factory = PlayableViewModelFactory(LocalContext.current, campaign)
    )
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so the observer starts once when the screen enters composition; a listener
    // passed on a later recomposition is not picked up.
    LaunchedEffect(Unit) {
        ObserveWithLifecycle(
            lifecycleState = Lifecycle.State.STARTED,
            lifecycleOwner = lifecycleOwner,
            eventChannel = viewModel.eventFlow,
            block = PlayableLaunchEffect(listener)
        )
    }

    val uiState by viewModel.uiState.collectAsState()

    // While orientation is null, no lock is composed; when it becomes null again, the lock leaves
    // composition and its DisposableEffect disposes.
    uiState.orientation?.let {
        LockScreenOrientation(onRelease = viewModel::onScreenOrientationResult, orientation = it)
    }

    // The system back press takes the same path as the close button.
    BackHandler { viewModel.onCloseClick() }

    // The two flags are checked independently, so the web view and the close button can both be
    // shown, or neither.
    if (uiState.webViewVisible) {
        PlayableWebView(modifier = modifier, viewModel = viewModel)
    }

    if (uiState.closeButtonVisible) {
        CloseButton(modifier = modifier, onClick = viewModel::onCloseClick)
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PlayableWebView(
    modifier: Modifier,
    viewModel: PlayableViewModel
) {
    val context = LocalContext.current

    // With no keys, remember builds the WebView once, so viewModel.webViewClient and url are read
    // only here; later changes don't reach this instance.
    val webView = remember {
        WebView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = VideoPosterChromeClient()
            webViewClient = viewModel.webViewClient
            // Scripts in the page reach PlayableJsBridge as window.Android.
            addJavascriptInterface(PlayableJsBridge(viewModel = viewModel), "Android")
            loadUrl(viewModel.url)
        }
    }

    // Destroys the remembered WebView when this composable leaves composition; the instance must
    // not be reused after that.
    DisposableEffect(Unit) {
        onDispose { webView.destroy() }
    }

    // The factory hands over the remembered instance instead of building a new view.
    AndroidView(factory = { webView }, modifier = modifier)
}

@Composable
fun CloseButton(modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .displayCutoutPadding()
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align(TopEnd) overrides the Box's TopStart contentAlignment; the empty content
        // gives a 48dp tap target with nothing drawn.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(48.dp),
            content = {}
        )
    }
}

@Composable
fun LockScreenOrientation(
    onRelease: (() -> Unit)?,
    orientation: Int
) {
    val context = LocalContext.current

    // Keyed on Unit, so a new orientation value while composed does not relock; the
    // OrientationLock is returned as the effect result, so its dispose runs when this composable
    // leaves composition.
    DisposableEffect(Unit) {
        val disposable = OrientationLock(
            context = context,
            orientation = orientation,
            onRelease = onRelease,
        )

        disposable
    }
}
