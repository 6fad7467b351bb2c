// Stand-in for the Moloco SDK's privacy settings: the settings set are only kept.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    /** The last settings set, null until set; kept for tests. */
    @Volatile
    @JvmField
    var privacySettings: PrivacySettings? = null

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }

    data class PrivacySettings(
        val isDoNotSell: Boolean?,
        val isUserConsent: Boolean?,
        val isAgeRestrictedUser: Boolean?
    )
}
