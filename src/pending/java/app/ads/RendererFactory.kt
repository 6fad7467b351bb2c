/*
 * Builds a MediaRenderer for the given surface, controls, poster and cache. The player and
 * player-listener factory values are read from the owner at the moment of each call.
 */
package app.ads

import android.content.Context
import android.view.SurfaceView
import kotlin.jvm.functions.Function5

class RendererFactory(val owner: ProviderHost) : Function5<Context, SurfaceView, PlaybackControls?, UiPoster, FileCache, MediaRenderer> {

    override fun invoke(
        context: Context,
        surface: SurfaceView,
        controls: PlaybackControls?,
        poster: UiPoster,
        fileCache: FileCache
    ): MediaRenderer {
        return MediaRenderer(
            surface,
            controls,
            poster,
            owner.playerFactory.value,
            owner.playerListenerFactory.value,
            fileCache
        )
    }
}
