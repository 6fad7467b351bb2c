package app.ads.model

/** Whether an ad unit is the config's main one or its second. */
enum class AdUnitType {
    MAIN,
    SECOND,
}

/** The ad unit's id, as the MAX banner view names it. */
val TypedAdUnit.adUnitId: String get() = id
