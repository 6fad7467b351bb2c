/*
 * Each call builds a new ExoPlayer DefaultLoadControl that buffers between 500 ms and 50 s and
 * starts playback after 500 ms.
 */
package app.ads

import com.google.android.exoplayer2.DefaultLoadControl

object LoadControlFactory : () -> DefaultLoadControl {
    override fun invoke(): DefaultLoadControl {
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(500, 50000, 500, 500)
            .build()
    }
}
