/*
 * Wraps a banner loader's load call, made with a null listener, as a Runnable.
 */
package ads.scar;

import scarads.BannerAdLoader;

public final class BannerLoadTask implements Runnable  {

    public final BannerAdLoader loader;

    public BannerLoadTask(BannerAdLoader bannerAdLoader) {
        loader = bannerAdLoader;
    }

    @Override
    public void run() {
        loader.load(null);
    }
}
