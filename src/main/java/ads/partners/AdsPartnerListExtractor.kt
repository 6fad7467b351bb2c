/*
 * Reads the ad network catalogue by reflection during construction and splits its consentable
 * networks into IAB vendors and on/off partners. It then compares the catalogue VERSION with the
 * stored version, storing a newer one and reporting success, or only completing otherwise. The
 * outcome reaches extractionResult before the constructor returns, and lists() exposes what was
 * collected; a failure before delivery empties both lists.
 */
package ads.partners

import com.lorrafen.ads.AdNetwork
import consent3.ConsentModule
import consent7.AdsPartnerLists
import result.ExtractionResult
import java.util.logging.Level

internal class AdsPartnerListExtractor(
    private val settings: AdsSettings
) {

    /**
     * Settles during init: onSuccess(Unit) only when a newer catalogue version was stored,
     * otherwise onComplete.
     */
    val extractionResult: ExtractionResult<Unit> = ExtractionResult()

    /**
     * Filled only by init, and cleared there if extraction fails before the result is delivered.
     */
    private val boolPartners = mutableListOf<AdsBoolPartnerData>()
    private val iabPartners = mutableListOf<AdsIabPartnerData>()

    init {
        // Marks that extractionResult has been settled, so a later exception leaves the lists and
        // the result as they are.
        var delivered = false
        try {
            val adNetworkCompanion = AdNetwork.Companion
            AdNetwork::class.java.run {
                val versionField = getField("VERSION")
                val isConsentableField = getMethod("isConsentable")
                val isIabPartnerField = getMethod("isIabPartner")
                val nameField = getMethod("getNetworkName")
                val oldNamesField = getMethod("getOldValues")
                val titleIdField = getMethod("getTitleResId")
                val descriptionIdField = getMethod("getDescriptionResId")
                val privacyPolicyUrlField = getMethod("getPrivacyPolicyUrl")
                val iabVendorIdField = getMethod("getIabVendorId")
                val agapIdField = getMethod("getAgapId")

                // The companion is read as a static field and its values() method is called by
                // reflection; if the returned object is not Iterable, no partners are added, but
                // the version check below still runs.
                @Suppress("UNCHECKED_CAST")
                getDeclaredField("Companion")
                    .apply {
                        isAccessible = true
                    }
                    .get(null)
                    .let {
                        it::class.java
                            .getMethod("values")
                            .invoke(it)
                    }
                    .let {
                        it as? Iterable<Any?>
                    }
                    ?.filter {
                        isConsentableField.invoke(it) as Boolean
                    }
                    ?.forEach {
                        // IAB partners carry only name, vendor id and agap id; the title,
                        // description, privacy link and old names are read only for the other
                        // kind.
                        if (isIabPartnerField.invoke(it) as Boolean) {
                            // A missing or non-Int agap id becomes null, while a wrong type in any
                            // other field throws and aborts the whole extraction.
                            AdsIabPartnerData(
                                name = nameField.invoke(it) as String,
                                vendorId = iabVendorIdField.invoke(it) as Int,
                                agapId = agapIdField.invoke(it) as? Int?
                            ).let {
                                iabPartners.add(it)
                            }
                        } else {
                            AdsBoolPartnerData(
                                name = nameField.invoke(it) as String,
                                oldNames = oldNamesField.invoke(it) as Set<String>,
                                titleResId = titleIdField.invoke(it) as Int,
                                descriptionResId = descriptionIdField.invoke(it) as Int,
                                privacyPolicyUrl = privacyPolicyUrlField.invoke(it) as String,
                                agapId = agapIdField.invoke(it) as? Int?
                            ).let {
                                boolPartners.add(it)
                            }
                        }
                    }

                // Example: with 3 stored and VERSION 4, 4 is stored and success is reported; with
                // 4 stored and VERSION 4 or lower, it only completes, so this code never lowers
                // the stored version.
                val newStoredListVersion = versionField.getInt(null)
                if (newStoredListVersion > settings.versionStorage.get()) {
                    settings.versionStorage.set(newStoredListVersion)
                    // The flag is set before the callback, so an exception thrown by onSuccess
                    // itself does not lead to a second delivery.
                    delivered = true
                    extractionResult.onSuccess(Unit)
                } else {
                    delivered = true
                    extractionResult.onComplete()
                }

                // Logging runs after delivery, so a logging failure keeps the collected lists.
                val consentLog = ConsentModule.instance
                if (consentLog.isEnabled) {
                    consentLog.logger.log(
                        Level.CONFIG,
                        "Ads partner list info extracted, version=$newStoredListVersion, " +
                                "bool partners count=${boolPartners.size}, " +
                                "iab partners count=${iabPartners.size}, "
                    )
                }
            }
        } catch (throwable: Throwable) {
            // After a failure before the result was delivered, the partial lists are dropped
            // and extractionResult completes without a newer list; the error is logged.
            if (!delivered) {
                boolPartners.clear()
                iabPartners.clear()
                extractionResult.onComplete()
            }
            val consentLog = ConsentModule.instance
            if (consentLog.isEnabled) {
                consentLog.logger.log(Level.SEVERE, "Can't extract ads partner list info: ${throwable.message}")
            }
        }
    }

    /** The lists extracted, in the form the GDPR store gives them to the ad preferences. */
    fun lists(): AdsPartnerLists = AdsPartnerLists(iabPartners, boolPartners)
}
