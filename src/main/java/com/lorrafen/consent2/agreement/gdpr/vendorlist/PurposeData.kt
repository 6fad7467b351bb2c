package com.lorrafen.consent2.agreement.gdpr.vendorlist

import app.consent.vendorlist.PurposeType

/**
 * A purpose, special purpose or feature of the vendor list (its [type] tells which); ids are
 * unique within one type. The screens show [title] (the name) and the description.
 */
data class PurposeData(
    val type: PurposeType,
    val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>,
) {
    val title: String get() = name
}
