package identification

import identity.EuidStorage
import kotlinx.coroutines.flow.Flow

/**
 * Also an EuidStorage, so one object serves both.
 */
internal interface IdentificationInfo : EuidStorage {
    val adUnitId: String
    val gaidSession: Identification.GoogleAdIdAsyncBlock

    suspend fun loadAdInfo(): String?
    fun getAdInfoState(): Identification.AdInfoAsyncBlock
    /**
     * Both flows may emit null, so collectors must handle it.
     */
    fun getAdInfoFlow(): Flow<String?>
    fun getErrorFlow(): Flow<String?>
}
