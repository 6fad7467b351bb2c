package app.ads.melvelix

/** The Amazon banner bid loader of the LevelPlay banner as the banner mediator proxy names it. */
internal typealias MelveLixAmazonBannerWrapper = MelveLixAdProvider
