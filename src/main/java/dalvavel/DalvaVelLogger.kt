package dalvavel

import logging.Logger2

/**
 * Logger of the DalvaVel ads module; EasyAdsLogger passes its level on to it.
 */
object DalvaVelLogger : Logger2("DalvaVel", "com.lorrafen.ads")
