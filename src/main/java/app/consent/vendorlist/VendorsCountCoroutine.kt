package app.consent.vendorlist

import kotlinx.coroutines.CoroutineScope

// Waits until a vendor list has been saved and returns its vendors count.
internal fun vendorsCountCoroutine(
    provider: VendorListProviderImpl,
): suspend CoroutineScope.() -> Int = {
    provider.dataScope.await()
}
