package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import scarapi.AdRequest;
import scarapi.LoadListener;

import scarconfig.AdConfig;

import scarads.BannerAdLoader;
import scarads.BannerLoadListener;
import scarads.InterstitialAdLoader;
import scarads.InterstitialListener;
import scarads.RewardedAdLoader;
import scarads.RewardedListener;

public final class ScarAdapter extends j_2 {

    /**
     * This field is read each time a loader is built, so a change affects only loads requested
     * afterwards.
     */
    public AdConfig adConfig;

    public ScarAdapter(
            com.unity3d.scar.adapter.common.d delegate
    ) {
        super(delegate);
    }

    @Override
    public final void a(Context context, BannerView bannerView, AdRequest request,
                     int width, int height, ScarBannerAdHandler adapterListener) {

        final BannerAdLoader loader = new BannerAdLoader(context, request, adConfig, d, 0);
        loader.bannerView = bannerView;
        loader.width = width;
        loader.height = height;

        // A new AdView is created for every banner request, so no two banner loaders share one.
        loader.adView = new AdView(context);

        // The listener is attached before the task is handed off, so it is already in place when
        // load runs.
        loader.listener = new BannerLoadListener(adapterListener, loader);

        // The banner load runs inside BannerLoadTask with a null load listener, so nothing here
        // stores the banner loader.
        k_2.b(new BannerLoadTask(loader));
    }

    @Override
    public final void b(Context context, AdRequest request,
                     ScarInterstitialAdHandler adapterListener) {
        final InterstitialAdLoader loader = new InterstitialAdLoader(context, request, adConfig, d, 0);
        loader.listener = new InterstitialListener(adapterListener, loader);
        k_2.b(new Runnable() {
            @Override
            public void run() {
                LoadListener loadListener = new LoadListener() {

                    @Override
                    public void onAdLoaded() {
                        // Only onAdLoaded is overridden, so the loader is stored under the
                        // placement id only when a load succeeds.
                        b.put(request.placementId, loader);
                    }
                };
                loader.load(loadListener);
            }
        });
    }

    @Override
    public final void c(Context context, AdRequest request,
                     ScarRewardedAdHandler adapterListener) {
        final RewardedAdLoader loader = new RewardedAdLoader(context, request, adConfig, d, 0);
        loader.listener = new RewardedListener(adapterListener, loader);
        k_2.b(new Runnable() {
            @Override
            public void run() {
                LoadListener loadListener = new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // As on the interstitial path, the rewarded loader is put into b only
                        // after a successful load.
                        b.put(request.placementId, loader);
                    }
                };
                loader.load(loadListener);
            }
        });
    }
}
