/*
 * Implements the manual rewarded-video listener with empty bodies, so an instance is a complete
 * listener on its own. IronSourceRewardedListener overrides only the callbacks it maps to state
 * codes.
 */
package app.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/**
 * No-op base for every MelveLix rewarded callback, so subclasses override only the events they
 * handle.
 */
internal open class DefaultRewardedListener : LevelPlayRewardedVideoManualListener {

    override fun onAdClicked(placement: Placement?, info: AdInfo?) = Unit

    override fun onAdClosed(info: AdInfo?) = Unit

    /**
     * IronSourceRewardedListener overrides neither this nor onAdReady, so on that path load
     * failures and readiness stop here.
     */
    override fun onAdLoadFailed(error: IronSourceError?) = Unit

    override fun onAdOpened(info: AdInfo?) = Unit

    override fun onAdReady(info: AdInfo?) = Unit

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) = Unit

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) = Unit
}
