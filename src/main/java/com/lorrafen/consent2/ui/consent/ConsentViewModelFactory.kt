package com.lorrafen.consent2.ui.consent

import analytics.listeners.CompositeEventListener
import analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.wrapper.ConsentAnalyticsWrapper
import consent4.ConsentManager
import consentui.ConsentMode
import ui.text.ResourceProvider

/**
 * Creates the [ConsentViewModel] of [activity]: the consent manager's navigator, the mode from the
 * "mode" extra (NORMAL when missing) and the tracker the consent screens send their events with.
 */
internal class ConsentViewModelFactory(private val activity: ConsentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(ConsentViewModel::class.java)) { "Unknown ViewModel class" }
        val consent = ConsentManager.instance.getInstance(activity)
        val mode = activity.intent.getSerializableExtra("mode") as? ConsentMode ?: ConsentMode.NORMAL
        return ConsentViewModel(
            navigator = consent.consentStateFlow,
            mode = mode,
            consentManager = consent,
            resourceProvider = ResourceProvider(activity),
            tracker = ConsentAnalyticsWrapper(consent.consentEventListener, Analytics.FACTORY.getInstance())
        ) as T
    }
}
