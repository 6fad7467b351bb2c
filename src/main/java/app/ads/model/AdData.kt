package app.ads.model

/** A network ad's data, under the names the Ogury rewarded loader reads it by. */
internal typealias AdData = app.ads.model2.AdData2

internal typealias AdDataImpl = app.ads.model2.AdData2
