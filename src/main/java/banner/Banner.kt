package banner

/** A loaded banner, as the post-bid banner loaders name it. */
typealias Banner = app.banner4.BannerAd
