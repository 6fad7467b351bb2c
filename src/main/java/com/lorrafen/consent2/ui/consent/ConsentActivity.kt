/*
 * Runs the consent flow as a full activity. onCreate resolves the consent manager, sets the
 * fragment factory and theme, starts the view-model's flows, and then renders each state through
 * handleState. States animate the consent container and the content beneath it. Dismissed hides
 * the container, reports the easy flow as finished off the main thread, and finishes the activity.
 * Navigation commands from the consent manager's event relay reach a NavigationHost only between
 * onResumeFragments and onPause, and commands queued in between are replayed on resume.
 */
package com.lorrafen.consent2.ui.consent

import analytics2.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import animations.AnimationEndListener
import animations.AnimationsHelper
import com.lorrafen.solitaire.klondike.free.R
import consent4.ConsentManager
import consentlog.ConsentLog
import consent.ui.ConsentFragmentFactory
import consentui.ConsentMode
import app.coroutines.CoroutineConfig
import databinding.ConsentActivityBinding
import identification.Identification
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import app.navigation2.NavigationHost
import app.systembars.applySystemBarsStyle
import app.util.getActivityManager
import app.util.hasThemeAttribute
import app.util.restartApp
import java.util.logging.Level

/**
 * Shows Consent dialog.
 */
open class ConsentActivity : AppCompatActivity() {

    companion object {

        internal const val defaultCode = 0
        /**
         * Bundle key for the process id that onSaveInstanceState writes and onCreate compares.
         */
        private const val extraKeyProcessPid = "processPid"

        fun start(activity: Activity, mode: ConsentMode) {
            val intent = Intent(activity, ConsentActivity::class.java)
            intent.putExtra("mode", mode)
            activity.startActivity(intent, null)
        }
    }

    /** Starts the consent screen over [activity], as the consent manager calls it. */
    object Starter {
        fun start(activity: Activity, mode: ConsentMode) = ConsentActivity.start(activity, mode)
    }

    private lateinit var consent: ConsentManager
    private lateinit var animationsHelper: AnimationsHelper

    private val binding: ConsentActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConsentActivityBinding.inflate(layoutInflater)
    }
    private val viewModel: ConsentViewModel by viewModels { ConsentViewModelFactory(this) }

    /**
     * Built on first access in onResumeFragments, after onCreate has assigned animationsHelper;
     * reading it earlier would hit the unassigned lateinit.
     */
    private val navigator = lazy { NavigationHost(this, animationsHelper) }

    open fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        // finish runs only after hideConsent returns, so the easy-flow report always comes before
        // the activity closes; the coroutine is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            hideConsent()
            finish()
        }
    }

    /**
     * Hides the consent screen and reports the easy flow as finished; the splash flow awaits this
     * before it opens the main activity.
     */
    protected suspend fun awaitConsentFinished() = hideConsent()

    private suspend fun hideConsent() {
        animationsHelper.hide(binding.consentContainer, null)
        // The report runs on CoroutineConfig.defaultDispatcher, off the main thread, and the
        // caller then resumes on its own context.
        withContext(CoroutineConfig.defaultDispatcher) {
            ConsentResultDispatcher.easyFlowFinished()
        }
    }

    private fun setConsentVisible(visible: Boolean) {
        if (visible) {
            applySystemBarsStyle(this, hasThemeAttribute(this, R.attr.eb_consent_darkTheme))
            animationsHelper.show(binding.consentContainer)
        } else if (binding.consentContainer.visibility == View.VISIBLE) {
            animationsHelper.hide(binding.consentContainer, Runnable(::showContent))
        } else {
            binding.consentContainer.clearAnimation()
            showContent()
        }
    }

    private fun showContent() {
        // A background image is drawn only in non-fullscreen layouts.
        if (!resources.getBoolean(R.bool.eb_consent_fullscreen)) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.eb_consent_background, typedValue, true)
            val resourceId = typedValue.resourceId
            // resourceId is 0 when the theme leaves eb_consent_background unset, so the plain
            // eb_consent_background color is used instead.
            binding.background.setImageResource(
                if (resourceId <= 0) R.color.eb_consent_background else resourceId
            )
            animationsHelper.show(binding.background)
        }

        val content = binding.content.root
        // Content that is already visible is not animated again. It becomes VISIBLE only when its
        // enter animation ends.
        if (content.visibility != View.VISIBLE) {

            val anim = when {
                animationsHelper.slideFromBottom -> R.anim.eb_consent_slide_in_bottom
                else -> R.anim.eb_consent_fade_in
            }.let {
                AnimationUtils.loadAnimation(animationsHelper.context, it)
            }
            anim.setAnimationListener(AnimationEndListener(Runnable {
                content.visibility = View.VISIBLE
            }))
            content.startAnimation(anim)
        }

        applySystemBarsStyle(this, null)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            consent = ConsentManager.instance.getInstance(this)
        } catch (e: IllegalArgumentException) {
            restartApp()
        }

        animationsHelper = AnimationsHelper(this)

        // The factory is set before super.onCreate so fragments restored from saved state are also
        // built with these dependencies.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            applicationContext,
            getActivityManager(),
            consent,
            Analytics.FACTORY.getInstance(),
            Identification.getInstance(),
            viewModel.tracker
        )

        // Redefine the theme according the application theme
        val typedValue = TypedValue()
        // setTheme is called before super.onCreate and setContentView so inflated views use it;
        // the bundled eb_consent_theme applies when the attribute is unset.
        theme.resolveAttribute(R.attr.eb_consent_theme, typedValue, true)
        if (typedValue.resourceId > 0) {
            setTheme(typedValue.resourceId)
        } else {
            setTheme(R.style.eb_consent_theme)
        }
        onBackPressedDispatcher.addCallback {
            viewModel.onBack()
        }

        // Null without saved state and -1 when the key is absent. For example, state saved by pid
        // 1234 and restored in a new process 5678 gives isFirstStart true, while a configuration
        // change within 1234 gives false.
        val restoredProcessPid = savedInstanceState?.getInt(extraKeyProcessPid, -1)
        val newProcessPid = Process.myPid()

        super.onCreate(savedInstanceState)

        val consentViewModel = viewModel
        // First start unless the state was saved by this very process
        val isFirstStart = newProcessPid != restoredProcessPid
        // Registered in onCreate, before the activity is started. Every intent-sender result goes
        // to onBack whatever its result code.
        consentViewModel.activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            consentViewModel.onBack()
        }
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentViewModel] start flow with mode=${consentViewModel.mode}. isFirstStart: $isFirstStart"
            )
        }
        // Both launches use viewModelScope, so they run on the view-model's lifetime rather than
        // this activity instance's.
        consentViewModel.viewModelScope.launch {
            consentViewModel.awaitSenderResult()
        }
        consentViewModel.viewModelScope.launch {
            ConsentStartFlow(consentViewModel, isFirstStart).start()
        }
        // The screens the game opens close with their last one.
        if (consentViewModel.mode != ConsentMode.NORMAL) {
            // In non-NORMAL modes each navigator close event dismisses the flow. Collection runs
            // in lifecycleScope and stops when the activity is destroyed.
            consentViewModel.navigator.closeEvents.observe().asFlow()
                .onEach { consentViewModel.dismiss() }
                .launchIn(lifecycleScope)
        }

        setContentView(binding.root)

        // state is distinctUntilChanged, so posting the current state again does not re-run
        // handleState.
        viewModel.state.observe(this) { handleState(it) }
    }

    override fun onPause() {
        // Detaching the host keeps navigation off this activity while it is paused;
        // onResumeFragments attaches it again.
        consent.eventRelay.host = null
        super.onPause()
    }

    final override fun onResumeFragments() {
        super.onResumeFragments()
        // Attach the navigator and replay the buffered navigation commands
        val eventRelay = consent.eventRelay
        eventRelay.host = navigator.value
        // Commands are polled in order until the queue is empty. A null poll logs and returns,
        // leaving any later commands queued.
        while (eventRelay.pendingCommands.isNotEmpty()) {
            val command = eventRelay.pendingCommands.poll()
            if (command == null) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.CONFIG,
                        "[ProxyBufferedNavigator] navigation command can't be null"
                    )
                }
                return
            }
            eventRelay.navigate(command)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores this process's id so the next onCreate can tell a restore in the same process
        // from a first start.
        outState.putInt(extraKeyProcessPid, Process.myPid())
    }

    private fun handleState(state: ConsentViewState?) {
        // Initial and Waiting hide the consent container and reveal the content, Blocked and
        // ShowConsent show the container, Dismissed ends the flow, and null is ignored.
        when (state) {
            ConsentViewState.Initial, ConsentViewState.Waiting ->
                setConsentVisible(false)

            ConsentViewState.Dismissed ->
                onConsentFlowFinished()

            ConsentViewState.Blocked, is ConsentViewState.ShowConsent ->
                setConsentVisible(true)

            null -> Unit
        }
    }
}
