package app.ads.admanager

import app.banner4.BannerContainer2

/** The registered container's view context, as the Ad Manager banner loader reads it. */
internal val BannerContainer2.context: android.content.Context get() = getContext()
