// More of consent4.ConsentManagerImpl (src/main/java/consent4/ConsentManagerImpl.kt), held until
// their pieces compile: the AGAP store's settings of another form (consentState, consentTimestamp,
// firstShownTimestamp, lastShownTimestamp, purposes, vendors: exist nowhere on AgapConsentSettings)
// and the GDPR consent sync job (consent sync server). The block screen start (completeStartCheck's
// blocked branch), the anonymous logger params, AGAP (AgapConsentManager) and its handleConsent
// calls are in the build.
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
//         (consentStorage.handleConsent(AgapConsentState.UNKNOWN) is in the build)
// 
//
//     // In applySilentReject, EU branch, after privacyConsent.applyState(...) and the AGAP DENY:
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
