/*
 * An immutable reading of the user's consent: region, CCPA and GDPR flags and states, consent
 * strings, and per-partner GDPR maps. isNetworkAllowed decides by whichever regime flag is set,
 * and isNetworkAllowedForRegion adds a region check on top of it. Equality and hash cover every
 * constructor field, so snapshots compare by value.
 */
package consent4

import consent2.ApplicabilityState
import consent6.CcpaConsentState
import consent7.ConsentStatus

/**
 * Факт получения согласия пользователя
 */
class ConsentDataSnapshot(
    override val region: ApplicabilityState,
    val ccpa: Boolean,
    val ccpaConsentState: CcpaConsentState,
    val ccpaString: String?,
    val gdpr: Boolean,
    val gdprConsentState: ConsentStatus,
    override val tcfString: String?,
    val gppString: String?,
    val gppSid: String?,
    val gdprBoolPartnersConsent: Map<String, Boolean>,
    val gdprIabPartnersConsent: Map<String, Boolean>,
    val limitedAds: Boolean
) : ConsentDataSource {

    /**
     * Требуется ли применение регионального разрешения
     * Whether the regional permit should be applied
     */
    val applies = gdpr || ccpa || region == ApplicabilityState.UNKNOWN

    override fun isCcpaApplicable(): Boolean {
        return ccpa
    }

    override fun isGdprApplicable(): Boolean {
        return gdpr
    }

    /**
     * Вернет true если возможно передавать данные конкретной сети
     * Returns true if data may be passed to the given network
     */
    override fun isNetworkAllowed(networkName: String): Boolean {
        // CCPA takes precedence: when ccpa is true, the GDPR flag, state and maps are not
        // consulted, and only the opt-out state decides.
        return if (ccpa) {
            !ccpaConsentState.isOptOut
        } else if (gdpr) {
            // A rejected GDPR consent blocks every network, whatever the partner maps hold.
            if (gdprConsentState == ConsentStatus.REJECTED) {
                false
            } else {
                // The boolean partner map is checked before the IAB map, and a name missing from
                // both is refused. Example: bool {A=false}, IAB {A=true} gives false for A,
                // because the first non-null entry wins.
                gdprBoolPartnersConsent[networkName] ?: gdprIabPartnersConsent[networkName] ?: false
            }
        } else {
            // With neither regime set, applies reduces to region == UNKNOWN, so data is allowed
            // once the region is known and refused while it is UNKNOWN.
            !applies
        }
    }

    /**
     * Вернет true если возможно передавать данные конкретной сети с учетом региона
     * Returns true if data may be passed to the given network, taking the region into account
     */
    override fun isNetworkAllowedForRegion(networkName: String): Boolean {
        // Starts false, so the UNKNOWN region and any branch that does not set it refuse the
        // network.
        var isAllowed = false
        when (region) {
            ApplicabilityState.UNKNOWN -> {}

            // Needs both the regime rule and an ACCEPTED GDPR state, so a CCPA user whose
            // gdprConsentState is not ACCEPTED is refused even without an opt-out.
            ApplicabilityState.SUCCESS -> {
                if (isNetworkAllowed(networkName)) {
                    if (gdprConsentState == ConsentStatus.ACCEPTED) {
                        isAllowed = true
                    }
                }
            }

            // Falls back to the regime rule alone.
            ApplicabilityState.FAILED -> isAllowed = isNetworkAllowed(networkName)
            // Allows every network without consulting any consent field.
            ApplicabilityState.APPLIED -> isAllowed = true
        }
        return isAllowed
    }

    override fun getCcpaString() = ccpaString

    /**
     * Compares every constructor field; applies is left out because it is derived from gdpr, ccpa
     * and region.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentDataSnapshot) return false

        if (region != other.region) return false
        if (ccpa != other.ccpa) return false
        if (ccpaConsentState != other.ccpaConsentState) return false
        if (ccpaString != other.ccpaString) return false
        if (gdpr != other.gdpr) return false
        if (gdprConsentState != other.gdprConsentState) return false
        if (tcfString != other.tcfString) return false
        if (gppString != other.gppString) return false
        if (gppSid != other.gppSid) return false
        if (gdprBoolPartnersConsent != other.gdprBoolPartnersConsent) return false
        if (gdprIabPartnersConsent != other.gdprIabPartnersConsent) return false
        return if (limitedAds != other.limitedAds) false else true
    }

    /**
     * Mixes the fields equals compares, in the same order and with the usual 31 multiplier, so
     * equal snapshots give equal hashes; a null string contributes 0.
     */
    override fun hashCode(): Int {
        var r = region.hashCode()
        r = 31 * r + ccpa.hashCode()
        r = 31 * r + ccpaConsentState.hashCode()
        r = 31 * r + (ccpaString?.hashCode() ?: 0)
        r = 31 * r + gdpr.hashCode()
        r = 31 * r + gdprConsentState.hashCode()
        r = 31 * r + (tcfString?.hashCode() ?: 0)
        r = 31 * r + (gppString?.hashCode() ?: 0)
        r = 31 * r + (gppSid?.hashCode() ?: 0)
        r = 31 * r + gdprBoolPartnersConsent.hashCode()
        r = 31 * r + gdprIabPartnersConsent.hashCode()
        r = 31 * r + limitedAds.hashCode()
        return r
    }

    /**
     * The text starts with CyviZa, and line breaks separate the region, CCPA, GDPR/TCF, GPP
     * and partner-map groups.
     */
    override fun toString(): String {
        // Most groups end with a comma and a newline, so the text spans several lines; the maps
        // print through their own toString.
        val builder = buildString {
            append("")
            append("region=")
            append(region)
            append(", ")
            append("applies=")
            append(
                applies
            )
            append(" (")
            append("gdpr=")
            append(gdpr)
            append(", ")
            append("ccpa=")
            append(ccpa)
            append(")")
            append(", \n")
            append("ccpaConsentState=")
            append(ccpaConsentState)
            append(", ")
            append("ccpaString=")
            append(ccpaString)
            append(", \n")
            append("gdprConsentState=")
            append(gdprConsentState)
            append(", ")
            append("tcfString=")
            append(tcfString)
            append(", \n")
            append("gppString=")
            append(gppString)
            append(", \n")
            append("gppSid=")
            append(gppSid)
            append(", \n")
            append("gdprBoolPartnersConsent=")
            append(gdprBoolPartnersConsent)
            append(",\n")
            append("gdprIabPartnersConsent=")
            append(gdprIabPartnersConsent)
        }
        return "CyviZa" +
                builder
    }
}
