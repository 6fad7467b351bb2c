package amazon

data class AmazonAdmobConfig(
    private val bannerSlotUuid: String,
    private val interstitialSlotUuid: String,
    private val rewardedSlotUuid: String,
) {

    /**
     * True when at least one of the three slot uuids is non-empty.
     */
    fun hasAnySlotUuid(): Boolean = listOf(
            bannerSlotUuid,
            interstitialSlotUuid,
            rewardedSlotUuid
        ).any(String::isNotEmpty)
}
