// More of consent4.ConsentManagerImpl (src/main/java/consent4/ConsentManagerImpl.kt), held until
// their pieces compile: the anonymous logger params (consent listeners), AGAP (Google additional
// consent: AgapConsentManager, its settings, partner list and encoder),
// and the GDPR consent sync job (consent sync server). The block screen start (completeStartCheck's
// blocked branch) is in the build.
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
