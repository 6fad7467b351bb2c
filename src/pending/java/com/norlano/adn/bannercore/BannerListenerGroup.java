/*
 * Fans each banner event out to up to three listeners: one tied to loading, one that hears a
 * single event, and one set by the app. Each onAd method hands a dispatch to ThreadUtils.post
 * instead of calling the listeners in place. The matching public dispatch method then builds a
 * fresh list through collectListeners and calls each listener in it. The one-shot slot is emptied
 * while that list is built, and clear empties every slot so later events reach no one.
 */
package com.norlano.adn.bannercore;

import androidx.annotation.Nullable;

import com.norlano.adn.ads.ODCAd;
import com.norlano.adn.ads.ODCAdError;
import com.norlano.adn.ads.banner.BannerAdListener;
import com.norlano.adn.utils.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

public class BannerListenerGroup implements BannerAdListener {

    @Nullable
    public BannerAdListener loadListener;
    /**
     * Consumed by whichever event is dispatched next, whatever its kind, so an impression or click
     * can use it up as readily as a load or a failure.
     */
    @Nullable
    public BannerAdListener oneShotListener;
    @Nullable
    public BannerAdListener persistentListener;

    public void setLoadListener(@Nullable BannerAdListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setPersistentListener(@Nullable BannerAdListener persistentListener) {
        this.persistentListener = persistentListener;
    }

    public void setOneShotListener(@Nullable BannerAdListener oneShotListener) {
        this.oneShotListener = oneShotListener;
    }

    @Override
    public void onAdLoaded(ODCAd ad) {
        ThreadUtils.post(() -> dispatchLoaded(ad));
    }

    public final void dispatchLoaded(ODCAd ad) {
        for (BannerAdListener listener : collectListeners()) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(ODCAdError error) {
        ThreadUtils.post(() -> dispatchFailed(error));
    }

    public final void dispatchFailed(ODCAdError error) {
        for (BannerAdListener listener : collectListeners()) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void onAdDismissed(ODCAd ad) {
        ThreadUtils.post(() -> dispatchDismissed(ad));
    }

    public final void dispatchDismissed(ODCAd ad) {
        for (BannerAdListener listener : collectListeners()) {
            listener.onAdDismissed(ad);
        }
    }

    @Override
    public void onAdImpression(ODCAd ad) {
        ThreadUtils.post(() -> dispatchImpression(ad));
    }

    public final void dispatchImpression(ODCAd ad) {
        for (BannerAdListener listener : collectListeners()) {
            listener.onAdImpression(ad);
        }
    }

    @Override
    public void onAdClicked(ODCAd ad) {
        ThreadUtils.post(() -> dispatchClicked(ad));
    }

    public final void dispatchClicked(ODCAd ad) {
        for (BannerAdListener listener : collectListeners()) {
            listener.onAdClicked(ad);
        }
    }

    /**
     * Order is load, then one-shot, then persistent, so during a refresh the view's own load
     * listener acts before the refresh listener and the app's listener. Example: with all three
     * set, the first dispatch returns three listeners and the second returns two.
     */
    public final List<BannerAdListener> collectListeners() {
        // The one-shot listener is delivered once, then dropped
        LinkedList<BannerAdListener> listeners = new LinkedList<>();
        if (loadListener != null) {
            listeners.add(loadListener);
        }
        if (oneShotListener != null) {
            listeners.add(oneShotListener);
            oneShotListener = null;
        }
        if (persistentListener != null) {
            listeners.add(persistentListener);
        }
        return listeners;
    }

    public void clear(){
        loadListener = null;
        oneShotListener = null;
        persistentListener = null;
    }
}
