package amazon

data class AmazonAdmobConfig(
    private val bannerSlotUuid: String,
    private val interstitialSlotUuid: String,
    private val rewardedSlotUuid: String,
) {

    /** The banner slot, as the AdMob post-bid banner reads it. */
    val slotUuid: String get() = bannerSlotUuid

    /** The rewarded slot, as the AdMob post-bid rewarded loader reads it. */
    val slotId: String get() = rewardedSlotUuid

    /**
     * True when at least one of the three slot uuids is non-empty.
     */
    fun hasAnySlotUuid(): Boolean = listOf(
            bannerSlotUuid,
            interstitialSlotUuid,
            rewardedSlotUuid
        ).any(String::isNotEmpty)
}
