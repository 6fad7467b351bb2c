package logs

import dalvavel.DalvaVelLogger

/** The ads module's loggers, as the post-bid loaders reach them. */
object AdsLogs {
    val dalvaVel: DalvaVelLogger
        get() = DalvaVelLogger
}
