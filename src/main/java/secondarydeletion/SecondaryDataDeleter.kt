package secondarydeletion

import app.userdata.UserDataDeleter
import consentlog.ConsentLog
import io.reactivex.Completable
import java.util.logging.Level

/**
 * The modules' data deleter until one is set: nothing is held to delete, so it completes at once.
 */
class SecondaryDataDeleter : UserDataDeleter {

    override fun deleteUserData(): Completable = Completable.fromAction {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[UserData] no module data deleter registered")
        }
    }
}
