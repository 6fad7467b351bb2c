/*
 * Function object whose kind picks a raw query step, an ad error handler, HTTP response parsing,
 * verbose logging, back navigation, or parsing a vendor list from an id and JSON pair.
 */
package androidx.room

import android.content.Context
import androidx.sqlite.SQLiteStatement
import consent2.AppliesApi
import com.lorrafen.ads.fragmentation.ApplovinFragment
import com.renlarix.sdk.AdController
import com.renlarix.sdk.exception.BaseError
import navigation.BaseFragment
import okhttp3.Response
import app.consent.vendorlist.VendorListProviderImpl
import consent.vendorlist.VendorListDto

// Merged lambda bodies; [kind] selects which one runs.
class p_2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomRawQuery.b(target as Function1<*, *>, p1 as SQLiteStatement)
            1 -> AdController.f(target as AdController, p1 as BaseError)
            2 -> {
                val api = target as AppliesApi
                (p1 as Response).use { api.parseResponse(it) }
            }
            3 -> ApplovinFragment.applyVerboseLogging(target as Context, p1 as Boolean)
            4 -> {
                (target as BaseFragment).navigator().navigateBack()
                Unit
            }
            else -> {
                val pair = p1 as Pair<*, *>
                val id = pair.first as String
                val jsonBody = pair.second as String
                val p = target as VendorListProviderImpl
                // The first pair element is passed where the other callers pass a language code.
                val vendorList = p.dataCache.toVendorList(id, p.gson.fromJson(jsonBody, VendorListDto::class.java))
                // The order flips: the raw JSON comes first and the parsed list second.
                Pair(jsonBody, vendorList)
            }
        }
    }
}
