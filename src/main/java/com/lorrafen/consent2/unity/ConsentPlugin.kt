/*
 * Exposes consent operations to Unity as static methods: starting the consent manager, reporting
 * consent state, opening privacy screens on the resumed activity, relaying user data deletion
 * requests and posting decorated analytics events. Replies that Unity has to wait for go back as
 * UnityMessage sends on the Unity dispatcher scheduler. HasConsent reads a flag that only
 * ConsentInit keeps in sync, so ConsentInit has to run first.
 */
package com.lorrafen.consent2.unity

import adprefs.isHidden
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnitySchedulers
import consent4.ConsentManager
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean
import privacy.isEmptyState
import screens.ConsentScreen
import app.userdata.UserDataDeleter
import utils.isFinishingOrDestroyed

@UnityCallable
object ConsentPlugin {

    /**
     * A single manager fetched once when the object is first used; every method works through it.
     */
    private val consentManager = ConsentManager.get()
    /**
     * Lets only the first SubscribeOnConsentChanges call subscribe, because AtomicBoolean does the
     * check and the set as one step even across threads.
     */
    private val subscribedToChanges = AtomicBoolean(false)
    /**
     * The last hasConsent() value seen on the state stream; it stays false until ConsentInit has
     * subscribed and the stream has emitted.
     */
    private val consentGiven = AtomicBoolean(false)
    /**
     * Holds the subject returned by the most recent deletion request, which DeleteUserDataFinished
     * completes; each new request replaces it.
     */
    private var pendingDeleteCallback: CompletableSubject? = null

    /**
     * Initializes consent.
     *
     * Call this to start consent flow.
     */
    @JvmStatic
    @UnityCallable
    fun ConsentInit() {
        // Copies each state into consentGiven on the Unity scheduler; errors are swallowed, and
        // after an error the flag keeps its last value.
        consentManager.state
            .observeOn(UnitySchedulers.single())
            .subscribeBy(
                onError = {},
                onNext = { consentGiven.set(it.hasConsent()) }
            )
        // Starts the manager; completion and errors are both ignored, and neither disposable is
        // kept, so each call adds subscriptions that nothing here cancels.
        consentManager.start()
            .observeOn(UnitySchedulers.single())
            .subscribeBy(onError = {}, onComplete = {})
    }

    /**
     * Subscribes to consent changes once.
     */
    @JvmStatic
    @UnityCallable
    fun SubscribeOnConsentChanges() {
        // compareAndSet turns false into true only once, so repeated calls from Unity don't add
        // listeners that would send every change twice.
        if (subscribedToChanges.compareAndSet(false, true)) {
            // Each state emission reaches Unity as an EConsent message carrying applies and
            // hasConsent().
            consentManager.state
                .observeOn(UnitySchedulers.single())
                .subscribeBy(
                    onNext = {
                        UnityMessage("EConsent").put("applies", it.applies)
                            .put("hasConsent", it.hasConsent()).send()
                    },
                    onError = {},
                    onComplete = {}
                )
        }
    }

    /**
     * Gets current consent applicability.
     *
     * @return Consent applicability state
     */
    @JvmStatic
    @UnityCallable
    fun GetApplies(): Int {
        // Passes the manager's value straight through; ShowPrivacyPreferences treats 1 as consent
        // applying.
        return consentManager.applies()
    }

    /**
     * Checks whether consent has been given.
     *
     * @return Does user have a consent
     */
    @JvmStatic
    @UnityCallable
    fun HasConsent(): Boolean {
        return consentGiven.get()
    }

    /**
     * Registers a handler for user data deletion requests.
     * Each request stays pending until [DeleteUserDataFinished] is called.
     */
    @JvmStatic
    @UnityCallable
    fun SubscribeOnDeleteUserData() {
        // The installed deleter turns each deletion request into an EDeleteUserData message and
        // then waits for Unity to answer.
        val dataService = object : UserDataDeleter {
            override fun deleteUserData(): Completable {
                // The subject completes only when Unity calls DeleteUserDataFinished, so the
                // returned Completable stays pending until then.
                val callback = CompletableSubject.create()
                pendingDeleteCallback = callback
                // The callback is stored before this asynchronous send, so a quick
                // DeleteUserDataFinished from Unity finds it.
                Completable.fromAction { UnityMessage("EDeleteUserData").send() }
                    .subscribeOn(UnitySchedulers.single())
                    .subscribe()
                return callback
            }
        }
        // Replaces whatever deleter the controller held; calling this again installs a new deleter
        // that behaves the same way.
        consentManager.consentModule.controller.userDataDeleter = dataService
    }

    /**
     * Completes the pending data deletion request.
     */
    @JvmStatic
    @UnityCallable
    fun DeleteUserDataFinished() {
        // Does nothing if no deletion was ever requested; the field isn't cleared, so afterwards
        // it still points at the completed subject.
        pendingDeleteCallback?.onComplete()
    }

    /**
     * Shows the privacy policy screen.
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacyPolicy() {
        // If no activity is resumed, or the resumed one is finishing or destroyed, nothing opens
        // and the call returns silently; the other Show methods use the same check.
        val activity = consentManager.activityTracker.getResumedActivity()
        if (activity != null && !isFinishingOrDestroyed(activity)) {
            ConsentActivity.start(activity, ConsentScreen.PRIVACY_POLICY)
        }
    }

    /**
     * Shows ad preferences if consent applies, otherwise - privacy settings.
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacyPreferences() {
        // Example: applies == 1 opens AD_PREFS, while any other value, such as 0, opens
        // PRIVACY_SETTINGS_NEW_LINK.
        val applies = consentManager.applies()
        val activityTracker = consentManager.activityTracker
        // 1 means consent applies
        if (applies == 1) {
            val activity = activityTracker.getResumedActivity()
            if (activity != null && !isFinishingOrDestroyed(activity)) {
                ConsentActivity.start(activity, ConsentScreen.AD_PREFS)
            }
        } else {
            val activity = activityTracker.getResumedActivity()
            if (activity != null && !isFinishingOrDestroyed(activity)) {
                ConsentActivity.start(activity, ConsentScreen.PRIVACY_SETTINGS_NEW_LINK)
            }
        }
    }

    /**
     * Shows privacy settings.
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacySettings() {
        val activity = consentManager.activityTracker.getResumedActivity()
        if (activity != null && !isFinishingOrDestroyed(activity)) {
            ConsentActivity.start(activity, ConsentScreen.PRIVACY_SETTINGS)
        }
    }

    /**
     * Shows "Terms of Service"
     */
    @JvmStatic
    @UnityCallable
    fun ShowTerms() {
        val activity = consentManager.activityTracker.getResumedActivity()
        if (activity != null && !isFinishingOrDestroyed(activity)) {
            ConsentActivity.start(activity, ConsentScreen.TERMS)
        }
    }

    /**
     * Checks whether privacy preferences can be shown.
     *
     * @return Are privacy preferences available.
     */
    @JvmStatic
    @UnityCallable
    fun IsPrivacyPreferencesAvailable(): Boolean {
        // Returns false only when the ad prefs are hidden and their stored settings state is
        // empty; either condition alone leaves preferences available.
        val consentModule = consentManager.consentModule
        return !isHidden(consentModule.controller.adPrefs) ||
            !isEmptyState(consentModule.controller.adPrefs.settings.state.get())
    }

    /**
     * Sends an analytics event decorated with consent parameters.
     */
    @JvmStatic
    @UnityCallable
    fun SendEventWithConsentParams(eventName: String) {
        // The builder is decorated in place before build, so the posted event carries whatever
        // consent parameters the decorator adds.
        val event = Event.Builder(eventName.toString(), false)
        consentManager.eventDecorator().decorate(event)
        Event.post(event.build())
    }
}
