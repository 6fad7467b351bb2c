/*
 * Builds a WebAdSession from an OmidSession and a WebView, and a VideoAdSession from an
 * OmidSession, a PlayerView and an untyped Set of controls.
 */
package app.ads;

import android.webkit.WebView;

import androidx.media3.ui.PlayerView;

import java.util.Set;

public interface ViewFactory2 {
    WebAdSession createWebView(OmidSession player, WebView view);

    VideoAdSession createVideoView(
       OmidSession settingsProvider,
        PlayerView playerView,
        Set controls
    );
}
