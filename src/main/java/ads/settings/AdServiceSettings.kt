package ads.settings

/** The InMobi banner's post-bid price lookup, as its settings delegate names it. */
internal typealias AdServiceSettings = app.ads.inmobi2.InMobiBannerSource
