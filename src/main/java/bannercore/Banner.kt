package bannercore

/** A loaded banner and a banner's place on the screen, as the AdMob post-bid banner names them. */
typealias Banner = app.banner4.BannerAd
typealias BannerPosition = app.banner4.BannerPosition
