package app.ads.settings

/** Pangle's post-bid settings for one ad type, as its banner adapter names them. */
typealias PangleSettings = adtype.AdTypeConfig
