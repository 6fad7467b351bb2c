/*
 * Models a rewarded outcome as either a success, holding the loaded ad with optional waterfall
 * info and an ad unit key, or a failure, holding a reason and optional waterfall info. Both kinds
 * expose that waterfall info as AdContainer's adInfo.
 */
package ads.mediator.rewarded

import adstate.AdContainer
import app.adunit.AdUnitKey
import app.rewarded2.RewardedAdapter
import app.waterfall.WaterfallInfo
import com.lorrafen.ads.controller.rewarded.RewardedImpl

internal interface RewardedResult : AdContainer<RewardedAdapter> {

    class RewardedSuccess(
        override val ad: RewardedImpl,
        val error: WaterfallInfo?,
        val reward: AdUnitKey?,
    ) : AdContainer.LoadedAdContainer<RewardedAdapter>, RewardedResult {
        /**
         * Returns the constructor's error field, so it is null when no waterfall info came with
         * the ad.
         */
        override val adInfo: WaterfallInfo?
            get() = error

        override val adConfig: AdUnitKey?
            get() = reward

        override fun toString(): String {
            // Prints "Success: " followed by the uppercased network name reached through the ad.
            return "Success: ${this.ad.f().network.networkName.uppercase()}"
        }
    }

    class RewardedFailure(
        val reason: String,
        val error: WaterfallInfo? = null
    ) : RewardedResult {
        override val adInfo: WaterfallInfo?
            get() = error

        override fun toString(): String {
            return "Fail: $reason"
        }
    }

    /**
     * Lets callers write RewardedFailure(reason) typed as RewardedResult, always with null
     * waterfall info.
     */
    companion object {
        /** A failure without waterfall info, made through [RewardedMediatorResult] as the MAX rewarded loader makes it. */
        fun RewardedFailure(reason: String): RewardedResult = RewardedResult.RewardedFailure(reason, null)
    }
}
