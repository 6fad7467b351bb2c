package com.lorrafen.consent2.sync.dto

/**
 * The device's consent as the consent sync posts it to the consent server: the region and how it
 * was found, limit ad tracking, and each consent's state with when it was first and last changed
 * (the GDPR one with the vendor list version, the TC string and the partners' consent).
 * [SyncRequestSerializer] writes it.
 */
data class SyncRequest(
    val region: String,
    val regionSource: String,
    val lat: Boolean,
    val easyConsent: String,
    val gdpr: String,
    val gdprFirstModified: Long,
    val gdprLastModified: Long,
    val vendorListVersion: Int,
    val tcString: String,
    val partners: Map<String, Any>,
    val ccpa: String,
    val ccpaLastModified: Long,
    val privacy: String,
    val privacyLastModified: Long,
)

/** The sync request under the name the request that posts it gives it. */
typealias ConsentPayload = SyncRequest
