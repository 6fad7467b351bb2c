/*
 * Declares the preferences that describe the saved vendor list: spec version, list version,
 * language, package name and vendor count.
 */
package app.consent.vendorlist

import preferences2.Preference

interface VendorListSettings {

    fun getSpecificationVersion(): Preference<Int>

    fun getVendorListVersion(): Preference<Int>

    fun getVendorListLanguage(): Preference<String>

    fun getVendorListPackageName(): Preference<String>

    fun getVendorsCount(): Preference<Int>

}
