/*
 * Base banner view that loads an ad through AdLoader and refreshes it on a timer. loadAd stores
 * the config and starts a load. On success the callback keeps the first ad's response and refresh
 * interval, dispatches a loaded event through the listener group, and gives the response that
 * group as its banner listener. The group's load listener then replaces any RefreshHandler with
 * one bound to that response and refreshRunnable. That runnable calls refresh, which installs a
 * one-shot RefreshListener and reloads with the saved config until destroy sets the destroyed
 * flag.
 */
package com.norlano.adn.bannercore;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.norlano.adn.adtype.AdNetworkType;
import com.norlano.adn.ads.AdConfig;
import com.norlano.adn.ads.ODCAd;
import com.norlano.adn.ads.ODCAdFormat;
import com.norlano.adn.ads.banner.BannerAdListener;
import com.norlano.adn.bannerad.BannerAdResponse;
import com.norlano.adn.config.ConfigManager;
import com.norlano.adn.loader.AdLoadCallback;
import com.norlano.adn.loader.AdLoadError;
import com.norlano.adn.loader.AdLoader;
import com.norlano.adn.response.AdResponse;
import com.norlano.adn.tracking.ViewTracker;
import com.norlano.adn.utils.AdLog;
import com.norlano.adn.view.BaseAdView;
import com.norlano.adn.view.RefreshHandler;

import java.util.List;

public abstract class BaseBannerView extends BaseAdView {

    static {
        // Runs once when the class loads, so the unified banner type is registered with
        // ConfigManager before any instance is built.
        ConfigManager.getInstance().register(AdNetworkType.UNIFIED_BANNER);
    }
    public boolean destroyed = false;
    public AdLoader adLoader;
    public AdResponse adResponse;
    public RefreshHandler refreshHandler;

    public AdLoadCallback loadCallback;
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    public AdConfig adConfig;

    public long refreshIntervalSeconds;

    public final BannerListenerGroup listeners = new BannerListenerGroup();

    public BaseBannerView(Context context, String adUnitId) {
        super(context);
        // Callbacks are wired before the loader exists, so loadCallback is ready for the first
        // loadAd.
        initCallbacks();
        adLoader = AdLoader.create(adUnitId);
    }

    public final void initCallbacks() {
        listeners.setLoadListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(ODCAd ad) {

                if (refreshHandler != null) {
                    // The earlier handler is cancelled so it stops before a new one takes over.
                    refreshHandler.cancel();
                }
                refreshHandler = new RefreshHandler(BaseBannerView.this, (BannerAdResponse) adResponse, refreshRunnable);
                refreshHandler.start(getContext(), true);
            }
        });

        loadCallback = new AdLoadCallback() {
            @Override
            public void onSuccess(List ads) {
                Pair<ODCAd, AdResponse> ad = (Pair<ODCAd, AdResponse>) ads.get(0);
                // Set before dispatch because the load listener reads this field to build its
                // RefreshHandler.
                adResponse = ad.second;
                refreshIntervalSeconds = adResponse.getRefreshIntervalSeconds();
                listeners.onAdLoaded(ad.first);
                ((BannerAdResponse) adResponse).bannerListener = listeners;
            }

            @Override
            public void onFailure(AdLoadError error) {
                listeners.onAdFailed(error.getError());
            }
        };
    }

    public final void refresh() {
        // A refresh that still arrives after destroy ends here without loading.
        if (destroyed) {
            AdLog.log("[BannerAdView]", "already destroyed");
            return;
        }
        AdLog.log("[BannerAdView]", "onRefreshRunnable");
        listeners.setOneShotListener(new RefreshListener(this));
        loadAd(adConfig);
    }

    public void destroy() {
        AdLog.log("[BannerAdView]", "destroy");
        // Drops a retry that RefreshListener may have posted with postDelayed.
        removeCallbacks(refreshRunnable);

        listeners.clear();

        if (refreshHandler != null) {
            refreshHandler.cancel();
            refreshHandler = null;
        }
        adLoader = null;
        ViewTracker.unregister(this);
        destroyed = true;
    }

    public void loadAd(AdConfig adConfig) {
        this.adConfig = adConfig;
        adLoader.load(adConfig, ODCAdFormat.BANNER, loadCallback);
    }

    public void setListener(@NonNull BannerAdListener listener) {
        this.listeners.setPersistentListener(listener);
    }
}
