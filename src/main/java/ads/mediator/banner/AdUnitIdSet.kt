package ads.mediator.banner

/**
 * Because the ids are a Set, duplicates collapse to one entry.
 */
class AdUnitIdSet(
    val adUnitIds: Set<String>
)
