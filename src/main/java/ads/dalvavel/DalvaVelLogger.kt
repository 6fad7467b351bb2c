package ads.dalvavel

/** The post-bid (DalvaVel) log, as the Pangle banner loader imports it. */
typealias DalvaVelLogger = dalvavel.DalvaVelLogger
