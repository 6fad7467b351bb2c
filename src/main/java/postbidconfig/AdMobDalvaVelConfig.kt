package postbidconfig

/** AdMob's post-bid native banner settings, as the native banner's price lookup names them. */
typealias AdMobDalvaVelConfig = ads.admob.AdMobDalvaVelBannerNativeConfigImpl
