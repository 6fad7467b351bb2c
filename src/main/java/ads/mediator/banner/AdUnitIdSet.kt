package ads.mediator.banner

/**
 * Because the ids are a Set, duplicates collapse to one entry.
 */
class AdUnitIdSet(
    val adUnitIds: Set<String>
) {
    /** The same ids, as the AppLovin post-bid banner names them (ad providers). */
    val providers: Set<String> get() = adUnitIds
}
