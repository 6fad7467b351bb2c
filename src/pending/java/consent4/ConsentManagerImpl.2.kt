// More of consent4.ConsentManagerImpl (src/main/java/consent4/ConsentManagerImpl.kt), held until
// their pieces compile: the anonymous logger params (consent listeners), AGAP (Google additional
// consent: AgapConsentManager, its settings, partner list and encoder),
// the GDPR consent sync job (consent sync server) and the block screen start (ConsentActivity, the
// consent UI).
//
//     // Constructor parameters (after settings, and after privacyConsent):
//     val analyticsParams: AnonLoggerParams,
//     override val consentStorage: AgapConsentManager,
//
// 
//
//     // In clearConsent, after privacyConsent.commit():
//         val storageSettings = consentStorage.settings
//         storageSettings.consentState.delete()
//         storageSettings.consentTimestamp.delete()
//         storageSettings.version.delete()
//         storageSettings.firstShownTimestamp.delete()
//         storageSettings.lastShownTimestamp.delete()
//         storageSettings.purposes.delete()
//         storageSettings.vendors.delete()
//         consentStorage.handleConsent(AgapConsentState.UNKNOWN)
// 
//
//     // In applySilentReject, EU branch, after privacyConsent.applyState(...):
//                 // DENY is handled on the default scope, after this method returns.
//                 AppScopes.defaultScope.launch {
//                     consentStorage.handleConsent(AgapConsentState.DENY)
//                 }
// 
//                 (flowConfig.setState(ConsentStatus.REJECTED) is in the build)
//                 // The REJECTED GDPR state is synced, and the sync response is handed back to
//                 // flowConfig.
//                 uv.a_2.d(
//                     nv.d(GdprSyncJob.create(flowConfig.preferences)) { flowConfig.handleSyncResponse(it) }
//                         .c(vv.a_2.b),
//                     { },
//                     null,
//                     2
//                 )
//
//     // In completeStartCheck, blocked branch, after consentResult.c(ConsentResult.BLOCKED_BY_AGATE):
//             // Shows the consent screen over the current activity unless it is already a
//             // ConsentActivity, is null or is gone.
//             if (activityTracker.currentActivity !is ConsentActivity) {
//                 val activity = activityTracker.currentActivity
//                 if (activity != null && !activity.isGone) {
//                     ConsentActivity.Starter.start(activity, ConsentFlowMode.NORMAL)
//                 }
//             }
// 
//
