/*
 * Holds a splash screen until consent is done, then starts the main activity and closes itself.
 * Both triggers, the consent flow finishing and every resume, go through tryFinishSplashFlow,
 * which requires a resumed lifecycle, consentGiven on the local observable, every registered flow
 * reporting consent, and no finish already under way. The finishing runs in lifecycleScope after
 * awaitConsentFinished, and subclasses supply startMainActivity.
 */
package com.lorrafen.consent2.ui.splash

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.splash.flow.MutableSplashFlowObservable
import app.splash.flow.SplashFlowObservable
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.solitaire.klondike.free.R
import com.lorrafen.unity.UnityReflection
import consent3.ConsentModule
import melrizo.IntentBroadcaster
import kotlinx.coroutines.launch

/**
 * Presents consent flow and finishes the splash flow once the consent flow
 * and all flows in [flows] are finished.
 */
private val logger get() = ConsentModule.instance.logger

abstract class SplashConsentActivity : ConsentActivity() {

    /**
     * Its consentGiven flag is what the finish checks read; in this class, it is set only in
     * onConsentFlowFinished.
     */
    private val consentState = MutableSplashFlowObservable()
    private val flows: MutableSet<SplashFlowObservable> = LinkedHashSet()

    /**
     * Set once the finish coroutine is launched and never reset, so later resumes or callbacks
     * cannot launch a second one.
     */
    private var splashFlowFinishing = false

    protected abstract fun startMainActivity()

    override fun finish() {
        // Finishing before consentGiven is only logged as severe; the activity still finishes.
        if (!consentState.consentGiven) {

            logger.severe {
                "[SplashConsentActivity] finish is called before consent flow finished. " +
                        "Wait for startMainActivity method to be called first"
            }
        }
        super.finish()
    }

    override fun onConsentFlowFinished() {
        logger.fine { "[SplashConsentActivity] Consent flow finished" }
        if (!consentState.consentGiven) {

            consentState.consentGiven = true
        }
        // The finish is attempted on every callback, even when consentGiven was already true.
        tryFinishSplashFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launch intent is handed to IntentBroadcaster before super.onCreate runs.
        IntentBroadcaster.onIntent(intent)
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {

                // Resume is the retry point: if consent finished while the activity was paused,
                // the attempt then was skipped and succeeds at the next onResume.
                tryFinishSplashFlow()
            }
        })
    }

    override fun onDestroy() {
        // Each registered flow is disposed and the set emptied when the activity is destroyed.
        for (flow in flows) {

            flow.dispose()
        }
        flows.clear()
        super.onDestroy()
    }

    /**
     * Tries to finish splash flow if all conditions are met:
     * 1) consent flow is finished
     * 2) all flows are finished
     * 3) activity is in a resumed state.
     *
     * When they are met, the main activity is started and this activity is finished.
     */
    protected fun tryFinishSplashFlow() {

        logger.fine { "[SplashConsentActivity] try finish splash flow" }

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {

            logger.fine { "[SplashConsentActivity] finish splash flow skipped: not resumed" }
            return
        }

        if (!consentState.consentGiven) {

            logger.fine { "[SplashConsentActivity] finish splash flow skipped: consent flow not finished" }
            return
        }

        // Any flow whose isConsentGiven is false blocks the finish; an empty set lets it pass.
        if (flows.isNotEmpty() && flows.any { !it.isConsentGiven() }) {

            logger.fine { "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$flows" }
            return
        }

        if (splashFlowFinishing) {

            logger.fine { "[SplashConsentActivity] finish splash flow skipped: already finishing" }
            return
        }
        splashFlowFinishing = true

        logger.fine { "[SplashConsentActivity] finish splash flow" }
        // lifecycleScope cancels this work if the activity is destroyed while awaitConsentFinished
        // is suspended; splashFlowFinishing then stays true.
        lifecycleScope.launch {
            awaitConsentFinished()

            startMainActivity()
            finish()

            // The transition is overridden right after finish(); Unity apps pass 0 for both
            // animations, meaning no custom animation, and the others use the consent fade pair.
            if (!UnityReflection.isUnityApp()) {
                overridePendingTransition(
                    R.anim.eb_consent_fade_in,
                    R.anim.eb_consent_fade_out
                )
            } else {
                overridePendingTransition(
                    ZERO_INDEX, ZERO_INDEX
                )
            }
        }
    }

    companion object {

        private const val ZERO_INDEX = 0
    }
}
