package postbidlog

import dalvavel.DalvaVelLogger

/** The post-bid (DalvaVel) log, as the banner loaders reach it. */
object DalvaVelLog {
    val instance: DalvaVelLogger get() = DalvaVelLogger
    val logger: DalvaVelLogger get() = DalvaVelLogger
}
