package dalvavel

/** A banner's post-bid request, as the AdMob post-bid banner names it. */
typealias DalvaVelParams = app.banner2.BannerDalvaVelParams
