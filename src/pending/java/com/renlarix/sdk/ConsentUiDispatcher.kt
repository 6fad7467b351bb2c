/*
 * Chooses among three callbacks by kind. 0 passes an init result to RenlaRixImpl.onInitResult, and
 * 1 applies a ConsentViewState to a ConsentActivity. Any other value launches sending an analytics
 * Event on the background scope. For a view state, Waiting shows the consent view, Blocked and
 * ShowConsent hide it, and Initial does nothing. Dismissed animates the view out if it is visible,
 * hides the background and ends the consent flow.
 */
package com.renlarix.sdk

import actions.ActionDispatcher
import app.analytics5.AnalyticsController
import android.view.View
import android.view.animation.AnimationUtils
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentViewState
import com.lorrafen.solitaire.klondike.free.R
import com.renlarix.sdk.exception.BaseError
import com.renlarix.sdk.exception.Either
import kotlinx.coroutines.launch
import app.coroutines4.AppScopes
import uianimation.AnimationEndListener

class ConsentUiDispatcher(
    @JvmField val that: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (kind) {
            0 -> RenlaRixImpl.onInitResult(that as RenlaRixImpl, invoke as Either<BaseError, Unit>)

            1 -> {
                val consentViewState = invoke as ConsentViewState

                with(that as ConsentActivity) {
                    when (consentViewState) {
                        ConsentViewState.Initial -> {

                        }

                        ConsentViewState.Waiting -> {
                            setConsentVisible(true)
                        }

                        ConsentViewState.Blocked -> {
                            setConsentVisible(false)
                        }

                        is ConsentViewState.ShowConsent -> {
                            setConsentVisible(false)
                        }

                        ConsentViewState.Dismissed -> {
                            val helper = animationsHelper
                            val view = binding.consentLayout.root
                            // Animates the consent view out only while it is shown
                            if (view.visibility == View.VISIBLE) {
                                // Slide-out toward the bottom is used when the helper has sliding
                                // enabled; otherwise the view fades out.
                                val animationRes = if (helper.slideEnabled) {
                                    R.anim.eb_consent_slide_out_bottom
                                } else {
                                    R.anim.eb_consent_fade_out
                                }
                                val animation = AnimationUtils.loadAnimation(helper.context, animationRes)
                                // The end action is wrapped in an AnimationEndListener so it runs
                                // when the animation finishes, not when it starts.
                                val endAction = ActionDispatcher(view, 6)
                                animation.setAnimationListener(AnimationEndListener(endAction))
                                view.startAnimation(animation)
                            }

                            // Hiding the background and finishing the flow happen even when the
                            // view was not visible, so a Dismissed state still ends the flow
                            // without any animation.
                            animationsHelper.hideBackground(binding.background, null)

                            onConsentFlowFinished()
                        }
                    }
                }
            }

            else -> {
                val controller = that as AnalyticsController
                val event = invoke as Event
                // Sending runs in a launched coroutine, so invoke returns Unit at once without
                // waiting for the event to be sent.
                AppScopes.background.launch { controller.sendEtsEvent(event) }
                Unit
            }
        }
    }
}
