package app.consent.vendorlist

/** Which section of the vendor list a PurposeData comes from. */
enum class PurposeType {
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURE,
}
