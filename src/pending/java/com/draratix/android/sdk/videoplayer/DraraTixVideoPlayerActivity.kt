/*
 * Full-screen host for a video player fragment that reports ad progress when the app goes to the
 * background and comes back. The video URL arrives as an intent extra and reaches the fragment
 * through a fragment factory installed before super.onCreate. A pause, and every resume after the
 * first, posts BACKGROUNDED or INPROGRESS to the current presenter's progress tracker. These calls
 * run in the activity's main scope, which is cancelled in onDestroy.
 */
package com.draratix.android.sdk.videoplayer

import ads.internal.core.common.presentation.AdPresenterRegistry
import ads.internal.core.common.presentation.DefaultAdPresenter
import ads.internal.core.common.tracking.DefaultProgressTracker
import ads.internal.core.common.video.VideoPlayerFragment
import ads.internal.core.common.video.VideoPlayerFragmentFactory
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog
import com.videoads.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class DraraTixVideoPlayerActivity : FragmentActivity(), CoroutineScope {

    /**
     * Lets onResume skip the resume that follows creation, so that only returns from the
     * background report progress.
     */
    private var firstResume = true

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    
    override fun onCreate(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("com.draratix.android.VIDEO_URL")
        if (url == null) {
            DraraTixLog.d("URL argument was not passed to DraraTixVideoPlayerActivity")
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        // This must be set before super.onCreate, because the fragment manager may recreate
        // fragments during that call and needs the factory that holds the URL.
        supportFragmentManager.fragmentFactory = VideoPlayerFragmentFactory(url)
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Close the activity when it is recreated from saved state.
            finish()
        }

        setContentView(R.layout.fragment_activity_layout)
        // The player is added only when no fragment with this tag exists, so a fragment restored
        // by the manager is not added twice.
        if (supportFragmentManager.findFragmentByTag(VideoPlayerFragment::class.java.simpleName) as VideoPlayerFragment? == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(VideoPlayerFragment::class.java.classLoader!!, VideoPlayerFragment::class.java.name)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_activity_frame,
                    fragment,
                    VideoPlayerFragment::class.java.simpleName
                )
                .commit()
            fragment as VideoPlayerFragment
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onPause() {

        super.onPause()
        // A pause caused by finishing is not a move to the background, so nothing is reported
        // then.
        if (!isFinishing) {
            // Every cast here is nullable, so the tracking call is skipped when no presenter is
            // current or the current one is not a DefaultAdPresenter.
            launch {
                ((AdPresenterRegistry.current as DefaultAdPresenter?)?.viewController?.progressTracker as DefaultProgressTracker?)
                    ?.trackProgress(AdProgressState.BACKGROUNDED)
            }
        }
    }

    override fun onResume() {

        super.onResume()

        if (firstResume) {
            // onResume is called once the activity is created.
            // This is the first resume event and it should not fire
            // an inprogress event
            firstResume = false
        } else {
            launch {
                ((AdPresenterRegistry.current as DefaultAdPresenter?)?.viewController?.progressTracker as DefaultProgressTracker?)
                    ?.trackProgress(AdProgressState.INPROGRESS)
            }
        }
    }
}
