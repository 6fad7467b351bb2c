package primarydeletion

import app.userdata.UserDataDeleter
import consentlog.ConsentLog
import io.reactivex.Completable
import java.util.logging.Level

/**
 * The game's data deleter until the game registers its own (ConsentPlugin.SubscribeOnDeleteUserData):
 * the game has nothing to delete, so it completes at once.
 */
class PrimaryDataDeleter : UserDataDeleter {

    override fun deleteUserData(): Completable = Completable.fromAction {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[UserData] no game data deleter registered")
        }
    }
}
