/*
 * Each overridden callback passes one fixed code to the owning ad's changeState; for example, an
 * open sends 3 and a close sends 7. IronSourceRewardedAd installs an instance as the delegate of
 * its adapter state's rewarded listener, and removes it on destroy.
 */
package app.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

// Maps MelveLix callbacks to the state codes of the rewarded ad.
internal class IronSourceRewardedListener(private val owner: IronSourceRewardedAd) :
    DefaultRewardedListener() {
    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        owner.changeState(5)
    }

    override fun onAdClosed(info: AdInfo?) {
        owner.changeState(7)
    }

    override fun onAdOpened(info: AdInfo?) {
        owner.changeState(3)
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        owner.changeState(6)
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        owner.changeState(4)
    }
}
