/*
 * Supplies one of three objects from the target, chosen by the id given at construction; if the
 * target's type does not match the id, the cast throws ClassCastException. Id 0 builds an
 * analytics properties initializer on the main scope, and id 1 wraps the loader's attempt tracker
 * in a cache. Any other id hides the banner view and returns i0_2.a.
 */
package com.lorrafen.ads;

import ads.analytics.AnalyticsPropertiesInitializer;
import ads.dalvavel.DalvaVelLoaderCacheImpl;
import ads.dalvavel.DalvaVelLoaderImpl;
import ads.ccprotection.CcProtectionEvent;
import app.banner4.BannerContainer2;
import app.coroutine3.AppScopes;

import yv.i0_2;

public final class AdsMiscSupplier implements nw.a_2 {
    public final int id;
    public final Object target;

    public AdsMiscSupplier(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdController2 controller = (AdController2) obj;
                return new AnalyticsPropertiesInitializer(controller.getComponent().configProvider, AppScopes.mainScope);
            case 1:
                DalvaVelLoaderImpl loader = (DalvaVelLoaderImpl) obj;
                return new DalvaVelLoaderCacheImpl<>(loader.attemptTracker);
            default:
                BannerContainer2 container = (BannerContainer2) obj;
                // 8 is View.GONE; the config store is then sent a matching visibility-false event.
                container.bannerView.setVisibility(8);
                container.configStore.send(new CcProtectionEvent.ChangeBannerVisibility(false));
                return i0_2.a;
        }
    }
}
