/*
 * Forwards every rewarded-video callback to a replaceable delegate, so the receiving object can
 * change while this listener stays the same. While the delegate is null, each callback is dropped.
 */
package app.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

internal class RewardedListenerDelegate : LevelPlayRewardedVideoManualListener {

    /**
     * Null means there is no receiver, and the safe calls below then do nothing. Writes come from
     * IronSourceRewardedAd, which sets it in init and clears it in destroy.
     */
    var delegate: DefaultRewardedListener? = null

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        delegate?.onAdClicked(placement, info)
    }

    override fun onAdClosed(info: AdInfo?) {
        delegate?.onAdClosed(info)
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        delegate?.onAdLoadFailed(error)
    }

    override fun onAdOpened(info: AdInfo?) {
        delegate?.onAdOpened(info)
    }

    override fun onAdReady(info: AdInfo?) {
        delegate?.onAdReady(info)
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        delegate?.onAdRewarded(placement, info)
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        delegate?.onAdShowFailed(error, info)
    }
}
