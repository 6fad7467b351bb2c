package admobconfig

/** AdMob's post-bid settings for one ad type, as the AdMob post-bid banner names them. */
typealias AdMobDalvaVelAuctionConfig = ads.admob.AdMobDalvaVelConfigBase
