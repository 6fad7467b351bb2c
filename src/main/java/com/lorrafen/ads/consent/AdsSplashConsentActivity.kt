/*
 * Gives consent splash screens a coroutine scope on the main dispatcher that lasts only as long as
 * the activity.
 */
package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import app.coroutines.CoroutineConfig
import jobs.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Custom [SplashConsentActivity] implementation with auto-closing coroutine scope.
 */
public abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    /**
     * An activity-scoped [CoroutineScope].
     */
    protected val coroutineScope: CoroutineScope =
        CoroutineScope(Config.getScopesJob() + CoroutineConfig.mainDispatcher)

    /**
     * Cancelling before super.onDestroy keeps coroutines launched in coroutineScope from running
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }
}
