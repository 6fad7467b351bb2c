/*
 * Each time it is invoked, creates an ExoPlayer DefaultMediaSourceFactory backed by the
 * controller's data source factory.
 */
package app.ads

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

internal class MediaSourceFactoryProvider(
    private val provider: DownloadController,
) : () -> DefaultMediaSourceFactory {
    override fun invoke(): DefaultMediaSourceFactory = DefaultMediaSourceFactory(provider.dataSourceFactory())
}
