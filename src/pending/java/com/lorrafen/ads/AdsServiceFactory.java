/*
 * Builds an object from the target, chosen by the id given at construction. Id 0 turns an
 * AdController2 into a full AppDependencies bundle, and id 1 passes a rewarded ad to that class's
 * static c method and returns the result. Any other id runs a playable view model's action. A
 * target of the wrong type for its id makes the cast throw ClassCastException, and each id 0 call
 * builds a new bundle.
 */
package com.lorrafen.ads;

import abtest.flow.AbTestFlow;
import abtest.flow.AbTestFlowHolder;
import adinfo.AdInfoProvider;
import ads.di.AppDependencies;
import ads.modules.EmptyAdModuleDependencies;
import ads.prefs.AdsPreferences;
import analytics2.Analytics;
import analytics2.AnalyticsFacade;

import android.app.Application;

import app.activity.ActivityTracker;
import app.ads.utils.AppForegroundTracker;
import app.apptime.AppTimeTracker;
import valrivik.ValriVik;
import app.config.Config;
import app.config.ConfigProvider2;
import app.daytracker.DayTracker;
import app.lifecycle.LifecycleComponent;
import app.lifecycle.LifecycleImpl;
import app.network.ConnectionManager;
import app.session.SessionTracker;
import app.singleton.SingletonHolder;
import app.tracking.ActionTracker;
import app.tracking.LevelAttemptTracker;
import app.tracking.TrackerFacade;
import attribution2.AdDependencies;
import attribution2.AdDependenciesFactory;
import consent4.ConsentManager;
import identification.Identification;
import metrics.MetricsComponent;
import metrics.MetricsComponentImpl;
import playable.PlayableViewModel;

import com.renlarix.sdk.RenlaRixRewardedAd;

import yv.i0_2;

public final class AdsServiceFactory implements nw.a_2 {
    public final int id;
    public final Object target;

    public AdsServiceFactory(Object obj, int i) {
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
                ConnectionManager.Companion companion = ConnectionManager.Companion;
                EmptyAdModuleDependencies emptyAdModuleDependencies = new EmptyAdModuleDependencies();
                Application application = controller.application;
                // One AdsPreferences instance goes both into the bundle and into the level attempt
                // tracker, so both hold the same object.
                AdsPreferences adsPreferences = new AdsPreferences(application);
                ConnectionManager connectionManager = companion.getInstance(application);
                // All lifecycle trackers come from this one singleton holder, and get is called
                // again for each tracker rather than kept in a local.
                SingletonHolder singletonHolder = LifecycleImpl.factory;
                SessionTracker sessionTracker = ((LifecycleComponent) singletonHolder.get()).getDiSessionTracker();
                // A new foreground tracker is built on each call and given the lifecycle session
                // tracker.
                AppForegroundTracker appForegroundTracker = new AppForegroundTracker(application, sessionTracker);
                ActivityTracker diActivityTracker = ((LifecycleComponent) singletonHolder.get()).getDiActivityTracker();
                SessionTracker diSessionTracker = ((LifecycleComponent) singletonHolder.get()).getDiSessionTracker();
                AppTimeTracker appTimeTracker = ((LifecycleComponent) singletonHolder.get()).getAppTimeTracker();
                // The remaining services are read from their own FACTORY holders rather than built
                // here.
                AnalyticsFacade analyticsFacade = (AnalyticsFacade) Analytics.FACTORY.get();
                ConsentManager consentManager = ConsentManager.FACTORY.get();
                AdInfoProvider adInfoProvider = AdInfoProvider.FACTORY.get();
                ConfigProvider2 configProvider2 = (ConfigProvider2) Config.FACTORY.get();
                AbTestFlow abTestFlow = AbTestFlowHolder.FACTORY.get();
                // The tracking facade pairs a level attempt tracker over the shared preferences
                // with a new action tracker.
                TrackerFacade trackerFacade = new TrackerFacade(new LevelAttemptTracker(adsPreferences), new ActionTracker());
                Identification identification = Identification.factory.get();
                ValriVik valriVik = ((LifecycleComponent) singletonHolder.get()).getValriVikTracker();
                AdDependencies adDependencies = AdDependenciesFactory.FACTORY.get();
                MetricsComponent metricsComponent = MetricsComponentImpl.factory.get();
                DayTracker dayTracker = ((LifecycleComponent) singletonHolder.get()).getDayTracker();
                // Arguments are positional, so their order must follow the AppDependencies
                // constructor; the two SessionTracker values fill separate slots.
                AppDependencies appDependencies = new AppDependencies(application, adsPreferences, connectionManager, appForegroundTracker, diActivityTracker, diSessionTracker, appTimeTracker, analyticsFacade, consentManager, adInfoProvider, emptyAdModuleDependencies, configProvider2, abTestFlow, trackerFacade, identification, valriVik, adDependencies, metricsComponent, dayTracker);
                return appDependencies;
            case 1:
                return RenlaRixRewardedAd.c((RenlaRixRewardedAd) obj);
            default:
                PlayableViewModel playableViewModel = (PlayableViewModel) obj;
                // The action runs for its side effect, and the returned value is always i0_2.a.
                playableViewModel.handleAction();
                return i0_2.a;
        }
    }
}
