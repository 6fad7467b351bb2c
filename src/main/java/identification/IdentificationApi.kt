package identification

import identity.EuidStorage
import kotlinx.coroutines.flow.Flow

/**
 * The identification module as the game reads it: the advertising id, the Firebase installation
 * id, the app's own id, the Adjust adid, and the EUID it keeps.
 */
class IdentificationApi internal constructor(identification: Identification) {
    /** The advertising id, or "unknown" when it has none. */
    val session: suspend () -> String = identification.gaidSession

    /** The Firebase installation id once access to it is decided (empty while denied). */
    val installationId: Flow<String> = identification.firebaseInstanceIdFlow

    val adUnitId: String by lazy { identification.adUnitId }

    /** The Adjust adid once access to it is decided (empty while denied). */
    val adInfoFlow: Flow<String> = identification.getAdInfoFlow()

    val store = EuidStore(identification)

    /** The EUID read and set as a property; setting follows [EuidStorage.setEuid]. */
    class EuidStore(private val storage: EuidStorage) {
        var euid: String
            get() = storage.euid
            set(value) = storage.setEuid(value)
    }
}
