/*
 * Gathers a device's identifiers behind one singleton built from a Context. Construction starts a
 * background load of the advertising info. Its result completes a deferred that the ad-info
 * getter, the advertising-id lambdas and the full-completion wait all suspend on. The Firebase id
 * and the Google ad id come from limited-access holders: their state flows are exposed, and the
 * two setters switch their access. The euid is kept in preference storage, and the ad unit id is
 * built on its first read.
 */
package identification

import identification2.AdjustLimitedAccessId
import identification2.FirebaseAppInstanceLimitedAccessId
import identification2.FirebaseLimitedAccessId
import android.app.Application
import android.content.Context
import app.coroutines.CoroutineConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import concurrency.newCompletableDeferred
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PrefsStorage
import scopes.IdentificationScopes
import singleton.SingletonHolder
import identity.EuidStorageImpl

class Identification(
    context: Context
) : IdentificationInfo {

    private val application = context.applicationContext as Application

    private val store = EuidStorageImpl(PrefsStorage(context))

    /**
     * Only the init block completes this; if the load throws, it is never completed and every
     * await on it stays suspended.
     */
    private val adInfoDeferred: CompletableDeferred<AdvertisingIdClient.Info> = newCompletableDeferred()

    private val adInfoAsync: suspend () -> AdvertisingIdClient.Info = {
        adInfoDeferred.await()
    }

    private val adInfoActualAsync: suspend () -> AdvertisingIdClient.Info = {
        withContext(CoroutineConfig.ioDispatcher) { loadAdInfo(this@Identification) }
    }

    /**
     * A null id in the loaded info yields the string unknown.
     */
    internal val googleAdIdAsync: suspend () -> String = {
        val info = adInfoDeferred.await()
        info.id ?: "unknown"
    }

    private val firebaseStateHolder = FirebaseLimitedAccessId("FirebaseId")
    /**
     * Consecutive repeated values are dropped, so collectors see only changes.
     */
    private val firebaseIdFlow = firebaseStateHolder.accessibleState.distinctUntilChanged()

    private val appInstanceIdHolder = FirebaseAppInstanceLimitedAccessId(context)
    private val appInstanceIdFlow = appInstanceIdHolder.accessibleState

    private val googleAdIdAccessibleState = AdjustLimitedAccessId(application)

    private val googleAdIdFlow = googleAdIdAccessibleState.accessibleState.distinctUntilChanged()

    /**
     * Built on the first read of adUnitId, then reused for later reads.
     */
    private val userIdLazy = lazy { AdUnitId(application).value }
    private val userId by userIdLazy

    init {
        // Loads the advertising info once and hands it to everyone awaiting it
        IdentificationScopes.adInfoScope.launch {
            // The advertising-id lookup blocks, so it runs off the caller under
            // CoroutineConfig.ioDispatcher.
            val info = withContext(CoroutineConfig.ioDispatcher) { loadAdInfo(this@Identification) }
            adInfoDeferred.complete(info)
        }
    }

    override val euid: String
        get() = store.euid

    override val adUnitId: String
        get() = userId

    override val gaidSession: suspend () -> String
        get() = googleAdIdAsync

    override suspend fun awaitGoogleAdId() {
        // The id is discarded; the call only suspends until the advertising info is loaded.
        googleAdIdAsync.invoke()
    }

    override fun getAdInfoState(): suspend () -> AdvertisingIdClient.Info = adInfoAsync

    override fun getAdInfoFlow(): Flow<String> = googleAdIdFlow

    override val firebaseInstanceIdFlow: Flow<String>
        get() = firebaseIdFlow

    override fun setEuid(euid: String) {
        store.setEuid(euid)
    }

    fun setGoogleAdIdEnabled(enabled: Boolean) {
        googleAdIdAccessibleState.setAccessible(enabled)
    }

    fun setFirebaseIdEnabled(enabled: Boolean) {
        firebaseStateHolder.setAccessible(enabled)
    }

    /**
     * Returns once the advertising info is loaded and both the Firebase id and Google ad id flows
     * have emitted a first value. The three waits run in parallel inside coroutineScope, so a
     * failure in one cancels the others and is rethrown here.
     */
    suspend fun awaitIdentificationFullComplete() {
        coroutineScope {
            awaitAll(
                async {
                    adInfoDeferred.await()
                },

                async {
                    firebaseIdFlow.first()
                },

                async {
                    googleAdIdFlow.first()
                }
            )
        }
    }


    /**
     * The constructor reference lets the holder build the single instance from a Context.
     */
    companion object : SingletonHolder<Identification, Context>(::Identification) {

        /** The module made at the start, as the game's plugin reads it. */
        fun instance(): IdentificationApi = IdentificationApi(getInstance())

        /**
         * Throws through error, naming the status, when Play services report anything other than
         * success. Otherwise it returns the advertising info that AdvertisingIdClient gives for
         * the application context.
         */
        private suspend fun loadAdInfo(
            identification: Identification
        ): AdvertisingIdClient.Info = coroutineScope {
            // with lets the companion reach the instance's private application field.
            with(identification) {
                //Check Google Play Services
                val status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(application)
                if (status != ConnectionResult.SUCCESS) {
                    error("Google Play services error: ${GoogleApiAvailabilityLight.getInstance().getErrorString(status)}")
                }
                return@coroutineScope AdvertisingIdClient.getAdvertisingIdInfo(application)
            }
        }
    }
}

/** Waits until the identifiers a report needs (advertising id, Firebase id, Adjust's id) are known. */
suspend fun awaitIdentificationComplete(id: Identification) = id.awaitIdentificationFullComplete()
