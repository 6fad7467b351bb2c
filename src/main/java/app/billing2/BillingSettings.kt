/*
 * Keeps Google Play purchases and a purchase history in shared preferences as JSON, using Gson
 * with custom adapters for Purchase and BillingPurchase. Both values are loaded at construction
 * into state flows. The init collector skips the loaded purchases and merges each later purchases
 * emission into the history through syncHistory, which then writes through saveHistory.
 * saveHistory publishes the set to the history flow before committing it to preferences. Product
 * types are held only in memory, with "subs" as the fallback.
 */
package app.billing2

import android.annotation.SuppressLint
import android.app.Application
import app.coroutine2.AppScope
import app.util.getSharedPrefs
import billing.BillingPurchase
import billing4.BillingLogger
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.entity.PurchaseInfoSerializer
import com.lorrafen.billing.entity.PurchaseSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONException

internal class BillingSettings(application: Application) {

    val productTypes = mutableMapOf<String, String>()

    /**
     * The stored purchases and history are parsed, and the history is written, with the
     * serializers registered here.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Purchase::class.java, PurchaseSerializer())
        .registerTypeAdapter(BillingPurchase::class.java, PurchaseInfoSerializer())
        .create()

    private val pref = application.getSharedPrefs("jK72NxXfzQJD3NNR")
    /**
     * When nothing is stored, getString returns null and Gson yields null, so the flow starts as
     * an empty list.
     */
    val purchases = MutableStateFlow(
        gson.fromJson<List<Purchase>>(
            pref.getString("HwS19UnvPMNUvqtF", null),
            object : TypeToken<List<Purchase>>() {}.type
        ) ?: emptyList()
    )
    /**
     * A missing history starts as an empty LinkedHashSet, while a stored one is read back as a
     * HashSet.
     */
    val history = MutableStateFlow<Set<BillingPurchase>>(
        gson.fromJson<HashSet<BillingPurchase>>(
            pref.getString("CwdA49LYqH8sR8kS", null),
            object : TypeToken<HashSet<BillingPurchase>>() {}.type
        ) ?: LinkedHashSet()
    )

    /**
     * drop(1) skips the value loaded from preferences, so only purchases emitted after
     * construction are merged into the history.
     */
    init {
        purchases.asStateFlow()
            .drop(1)
            .onEach { syncHistory(it) }
            .launchIn(AppScope.scope)
    }


    /** The product types, keyed by product id, as the billing manager publishes them. */
    @Suppress("UNCHECKED_CAST")
    val properties: MutableMap<String, Any?> get() = productTypes as MutableMap<String, Any?>

    /** The stored purchases under the names the manager, the plugin and the save step use. */
    val updates get() = purchases
    val purchasesState get() = purchases
    val preferences get() = pref

    suspend fun setHistory(history: Set<BillingPurchase>) = saveHistory(history)

    /** Saves the history again once its purchases are marked reported. */
    suspend fun onSaved() = saveHistory(history.value)

    /**
     * Any id missing from productTypes yields "subs".
     */
    fun getProductType(productId: String) = productTypes[productId] ?: "subs"

    @SuppressLint("ApplySharedPref")
    suspend fun saveHistory(history: Set<BillingPurchase>) {
        // The flow is updated before the synchronous commit, so collectors see the new set first.
        this.history.emit(history)
        pref.edit().apply {
            putString("CwdA49LYqH8sR8kS", gson.toJson(history))
            // commit rather than apply writes synchronously, so the history is on disk when
            // saveHistory returns.
            commit()
        }
        val log = BillingLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Settings. Saved history $history")
        }
    }

    suspend fun syncHistory(purchases: List<Purchase>) {
        // Failures are swallowed so the purchases collector keeps running
        runCatching {
            val log = BillingLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Settings. Syncing history with update $purchases")
            }
            // Each purchase is rebuilt from its original JSON and signature with false as the
            // third argument. Purchases whose JSON fails to parse are dropped.
            val toAdd = purchases.mapNotNull { purchase ->
                try {
                    BillingPurchase(
                        json = purchase.originalJson,
                        signature = purchase.signature,
                        false
                    )
                } catch (e: JSONException) {
                    null
                }
            }

            // Inside the inline runCatching, this return leaves syncHistory itself, so an update
            // with no parsable purchases saves nothing.
            if (toAdd.isEmpty()) return
            // The merge works on a copy, so the set held by the history flow is not changed in
            // place.
            val set = mutableSetOf<BillingPurchase>().apply { addAll(history.value) }

            toAdd.forEach { billingPurchase ->
                val i = set.indexOf(billingPurchase)
                // A match depends on BillingPurchase equality. The stored entry is replaced, but
                // its acknowledged flag carries over. For example, a stored acknowledged entry
                // paired with an unacknowledged update gives an acknowledged replacement.
                if (i >= 0) {
                    val elementAt = set.elementAt(i)
                    if (elementAt.acknowledged) {
                        billingPurchase.acknowledged = true
                    }
                    set.remove(elementAt)
                }
                // Replaced and new entries are added last, so they move to the end of the set's
                // insertion order.
                set.add(billingPurchase)
            }
            saveHistory(set)
        }
    }

}
