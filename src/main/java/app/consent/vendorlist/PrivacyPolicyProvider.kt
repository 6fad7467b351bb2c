package app.consent.vendorlist

/** The vendor list's provider under the name the consent module makes it by. */
internal typealias PrivacyPolicyProvider = VendorListProviderImpl
