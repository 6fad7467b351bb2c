// More of cyviza.CyviZaViewModel (src/main/java/cyviza/CyviZaViewModel.kt), held until their
// pieces compile: the IAB consent and its vendor list (iab.IabConsentState, iabcallbacks,
// iabConsent.vendorList), the boolean partners (boolConsent()), AGAP's partner list of another
// form (partners.isLoaded(), settings.partnersCount(), awaitPartnersCount()), the analytics-list
// switch (flowConfig.isAnalyticsListEnabled), AppDispatchers.background and
// errorhandlers.ErrorHandler. In the build, accepting accepts AGAP (agapConsent.acceptAll()) and
// calls ConsentManager.acceptAll() (easy consent, GDPR, analytics, finish) and the partner count
// is the analytics services only.
//
//     // loadContent, after the gdpr_ads_action event, in place of consentManager.acceptAll():
//            val iabConsent = consentManager.iabConsent
//            iabConsent.updateState(IabConsentState.ACCEPTED)
//            // The vendor list loads on the io scheduler. Errors go to ErrorHandler and do not stop
//            // the steps below.
//            iabConsent.vendorList.load()
//                .doOnSuccess(IabConsentCallback(iabConsent, 3)::invoke)
//                .subscribeOn(Schedulers.io())
//                .subscribeBy(onError = ErrorHandler(1))
//            (the AGAP accept-all, agapConsent.acceptAll(), is in the build)
//            ...
//            // The privacy grant comes before notifyConsentChanged, so the notice follows the
//            // granted state.
//            consentManager.privacyConsent.grant()
//            consentManager.notifyConsentChanged()
//            consentManager.iabConsent.commit()
//
//    /**
//     * Returns IAB vendors + bool partners + analytics entries + AGAP partners. It may suspend
//     * until both lists have loaded.
//     */
//    suspend fun calculateVendorCount(consentManager: ConsentManager2): Int {
//        val logger = ConsentModule.instance
//        val level = Level.FINE
//
//        // Reads the stored count when the vendor list is ready, otherwise waits for it in the background
//        val vendorList = consentManager.iabConsent.vendorList
//        val iabVendorsCount = if (vendorList.isLoaded()) {
//            vendorList.settings.vendorsCount().get()
//        } else {
//            if (logger.enabled) {
//                logger.delegate.log(level, "[VendorList] getVendorsCount wait...")
//            }
//            withContext(AppDispatchers.background) { vendorList.awaitVendorsCount() }
//        }
//
//        val commonVendorsCount = consentManager.boolConsent().partnersCount()
//
//        val agapPartners = consentManager.agapConsent.partners
//        val agapPartnerCount = if (agapPartners.isLoaded()) {
//            agapPartners.settings.partnersCount().get()
//        } else {
//            if (logger.enabled) {
//                logger.delegate.log(level, "AGAP getPartnersCount wait...")
//            }
//            withContext(AppDispatchers.background) { agapPartners.awaitPartnersCount() }
//        }
//
//        val isAppsFlyerEnabled = consentManager.flowConfig.isAnalyticsListEnabled
//
//        // Analytics entries count only when the analytics list is enabled. Otherwise they add
//        // zero.
//        val afPartnerCount =
//            if (isAppsFlyerEnabled) AnalyticsData.entries.size
//            else 0
//
//        if (logger.enabled) {
//            logger.delegate.log(
//                level,
//                "Partners count: iab=$iabVendorsCount, bool=$commonVendorsCount, agap=$agapPartnerCount, analytics=$afPartnerCount"
//            )
//        }
//
//        // For example, 300 IAB + 5 bool + 4 analytics + 10 AGAP gives 319.
//        return iabVendorsCount + commonVendorsCount + afPartnerCount + agapPartnerCount
//    }
