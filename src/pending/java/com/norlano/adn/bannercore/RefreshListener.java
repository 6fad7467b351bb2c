/*
 * One-shot listener installed by each refresh. A failed reload reposts refreshRunnable after
 * refreshIntervalSeconds times 1000 ms, so 30 gives 30000 ms and 0 retries without delay.
 */
package com.norlano.adn.bannercore;

import com.norlano.adn.ads.ODCAd;
import com.norlano.adn.ads.ODCAdError;
import com.norlano.adn.ads.banner.BannerAdListener;
import com.norlano.adn.utils.AdLog;

public class RefreshListener implements BannerAdListener {


    private final BaseBannerView bannerView;

    public RefreshListener(BaseBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onAdFailed(ODCAdError e) {
        AdLog.log("[BannerAdView]", "onRefresh Failed. repost delayed in [%d] s", bannerView.refreshIntervalSeconds);
        bannerView.postDelayed(bannerView.refreshRunnable, bannerView.refreshIntervalSeconds * 1000);
    }

    @Override
    public void onAdLoaded(ODCAd ornAd) {
        AdLog.log("[BannerAdView]", "[RefreshListener] onAdLoaded");
        // The load listener runs first and has already replaced refreshHandler, so this resumes
        // the new handler, and only while the view is attached.
        if (bannerView.isAttachedToWindow() && bannerView.refreshHandler != null) {
            bannerView.refreshHandler.resume();
        }
    }
}
