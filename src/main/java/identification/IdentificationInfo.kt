package identification

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import identity.EuidStorage
import kotlinx.coroutines.flow.Flow

/**
 * Also an EuidStorage, so one object serves both.
 */
internal interface IdentificationInfo : EuidStorage {
    val adUnitId: String
    val gaidSession: suspend () -> String

    suspend fun awaitGoogleAdId()
    fun getAdInfoState(): suspend () -> AdvertisingIdClient.Info
    /**
     * Both flows may emit null, so collectors must handle it.
     */
    fun getAdInfoFlow(): Flow<String?>
    val firebaseInstanceIdFlow: Flow<String?>

    /** The Google advertising id, once it is known. */
    suspend fun googleAdId(): String = gaidSession()

    /** The advertising info, once it is known. */
    suspend fun adInfoState(): AdvertisingIdClient.Info = getAdInfoState()()

    /** The Adjust id as it changes ([getAdInfoFlow]). */
    val liveIdentifier: Flow<String?>
        get() = getAdInfoFlow()

    /** The Firebase installation id as it changes ([firebaseInstanceIdFlow]). */
    val idfa: Flow<String?>
        get() = firebaseInstanceIdFlow
}
