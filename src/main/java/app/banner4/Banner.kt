package app.banner4

/** A banner ad as the MAX banner mediator's loaders name it. */
internal typealias Banner = BannerAd

/** The banner's place on the screen, as the MAX banner's load names it. */
internal typealias BannerConfig = BannerPosition

/** The container's root layout, as the MAX banner loaders read it. */
internal val BannerContainer.rootLayout: BannerPosition get() = getRootLayout()

/** The container's view context, as the MAX banner view pool reads it. */
internal val BannerContainer.context: android.content.Context get() = getContext()
