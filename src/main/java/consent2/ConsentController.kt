package consent2

import consent3.ConsentModule
import consent7.ConsentSettings
import identification.Identification
import io.reactivex.Observable
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import preferences2.PreferenceImpl
import region.AppliesResponse
import tk.SessionTracker

/**
 * Region detection ("applies"): keeps the user's region and where it came from, and asks the
 * applies server for it. A successful answer is stored with source SERVER; while no answer came,
 * the stored region stands (see ConsentManagerImpl.handleApplyResult for the fallback).
 */
class ConsentController internal constructor(
    private val sessionTracker: SessionTracker,
    val settings: ConsentSettingsImpl,
    private val gdprSettings: ConsentSettings,
    private val identification: Identification,
    private val api: AppliesApi,
) {

    val regionPref: PreferenceImpl<ApplicabilityState> get() = settings.region

    val sourcePref: PreferenceImpl<ConsentSource> get() = settings.detectionSource

    val currentRegion: ApplicabilityState get() = regionPref.get()

    val currentSource: ConsentSource get() = sourcePref.get()

    /** The stored region now and on every change. */
    val regionChanges: Observable<ApplicabilityState> = regionPref.observe().distinctUntilChanged()

    val regionFlow: Flow<ApplicabilityState> = regionChanges.asFlow()

    /** The vendor list version the last applies answer named (-1 before one came). */
    fun getServerVendorListVersion(): Int = settings.vendorListVersion.get()

    /** The TCF specification version the last applies answer is for. */
    val specificationPreference: PreferenceImpl<Int> get() = settings.specification

    /** Off while the user is blocked by the age gate: no applies request is sent. */
    @Volatile
    var requestsEnabled: Boolean = true

    /**
     * Asks the server for the region and stores a successful answer. Fails without a request
     * while requests are off.
     */
    suspend fun requestApplies(): Result<AppliesResponse> {
        if (!requestsEnabled) return Result.failure(IllegalStateException("Applies requests are disabled"))
        val result = api.request(
            mapOf(
                "X-Easy-Installation-Id" to identification.adUnitId,
                "X-Easy-Eaid" to identification.euid,
                "X-Easy-Session" to sessionTracker.session.id.toString(),
            )
        )
        result.onSuccess { applies ->
            if (ConsentModule.instance.isEnabled) {
                ConsentModule.instance.logger.log(Level.CONFIG, "[AppliesProvider] Applies data updated, data=$applies")
            }
            sourcePref.set(ConsentSource.SERVER)
            regionPref.set(applies.region)
            settings.vendorListVersion.set(applies.gdprVendorListVersion)
            settings.specification.set(3)
            gdprSettings.gdprApplies.set(if (applies.region == ApplicabilityState.EU) 1 else 0)
        }.onFailure { error ->
            if (ConsentModule.instance.isEnabled) {
                ConsentModule.instance.logger.log(Level.FINE, "[AppliesProvider] Error on Applies refresh: " + error.message)
            }
        }
        return result
    }
}
