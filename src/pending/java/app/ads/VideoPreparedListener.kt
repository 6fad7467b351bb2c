/*
 * Runs when the MediaPlayer finishes preparing. It fits the host's surface to the video size,
 * passes the duration to the controls, marks the host prepared and records a rate in its metrics
 * from the file size and duration. It then starts playback if the host asks for it.
 */
package app.ads

import android.media.MediaPlayer

class VideoPreparedListener(val host: MediaPlayerWrapper) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val host = this.host
        val duration = mp.duration
        // Without a surface view, fitSurface receives 0 for both sizes.
        val w = host.surfaceView?.width ?: 0
        val h = host.surfaceView?.height ?: 0
        host.mediaPlayer?.let { player ->
            app.ads.SurfaceFitter.fitSurface(host.surfaceView, player.videoWidth, player.videoHeight, w, h)
        }
        host.controls?.seekBy(duration)
        host.prepared = true
        val host2 = host
        val totalLengthMillis = duration.toLong()

        host2.metrics?.let { metrics ->
            val fileSizeBytes = metrics.bytes
            // This guard skips the rate when the size is unknown or MediaPlayer reports no
            // duration (-1), which also keeps the divisor in the next lines nonzero; 2,000,000
            // bytes over 120,000 ms give about 0.0083.
            if (fileSizeBytes > 0 && totalLengthMillis > 0) {
                val kbps = fileSizeBytes / 1E06F
                val speedKbps = kbps / 1000.0f
                val multiplier = 0.0075f
                val speed = speedKbps / ((totalLengthMillis.toFloat() / 60000.0f) * multiplier)
                metrics.rate = speed / (kbps * 8)
            }
        }


        if (host.playOnPrepare) {
            host.startPlayback()
        }
    }
}
