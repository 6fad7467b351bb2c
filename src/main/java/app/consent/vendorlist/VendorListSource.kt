/*
 * Supplies a VendorListData as a Single; every flag defaults to false and the timeout to null.
 */
package app.consent.vendorlist

interface VendorListSource {
    fun getVendorList(
        shouldUseCache: Boolean = false,
        shouldUseNetwork: Boolean = false,
        timeoutMs: Long? = null,
        useEmbedded: Boolean = false
    ): io.reactivex.Single<VendorListData>
}
