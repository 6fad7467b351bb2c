/*
 * Implements seven unrelated callback interfaces, each wrapping the single stored object b. The
 * selector a is read only inside get(); every other method assumes b already has the type its
 * interface needs. The largest path, onAnalyticsAvailable, connects an analytics connector to a
 * proxy. It registers a listener under one origin and falls back to a second, builds a breadcrumb
 * receiver and a blocking event logger, and publishes both to the listener and the proxy while
 * holding the proxy's lock.
 */
package androidx.webkit;

import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.util.fi.Predicate;

import app.ads.MediaFileParser2;

import io.bidmachine.Executable;
import io.bidmachine.a0_2;
import io.bidmachine.ads.networks.gam_dynamic.x;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import analytics.facebook.FacebookAdapter;

import analyticsbridge.AnalyticsListener;
import analyticsbridge.AnalyticsProxy;

import analyticsconnector.AnalyticsConnector;

import breadcrumbs.BreadcrumbHandler;

import core.AdController2;
import core.Unit;

import deferred.Deferred;
import deferred.Provider;

import events.BlockingEventLogger;
import events.BreadcrumbReceiver;
import events.ConnectorEventLogger;

import jobs.Job;

import logging.Logger;

public final class e implements WebViewCompat.WebViewStartUpCallback, ListenerSet.Event, LazyValue, Executable, Deferred.Handler, Predicate, FacebookSdk.InitializeCallback {

    // Selects which callback this instance serves.
    public final int a;

    public final Object b;

    /**
     * value is stored in b and id in a; callers choose id for get() and must supply a b that fits
     * whichever interface method will be called.
     */
    public e(Object value, int id) {
        this.a = id;
        this.b = value;
    }

    @Override // deferred.Deferred.Handler
    public final void onAnalyticsAvailable(Provider provider) {
        AnalyticsProxy analyticsProxy = (AnalyticsProxy) this.b;
        // getClass() is called only for its implicit null check, so a null b fails here before any
        // registration happens.
        analyticsProxy.getClass();
        Logger logger = Logger.INSTANCE;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        ConnectorEventLogger connectorEventLogger = new ConnectorEventLogger(analyticsConnector);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        // Registration is tried first under the "clx" origin; a null handle means that attempt
        // failed.
        MediaFileParser2 handle = analyticsConnector.registerListener("clx", analyticsListener);
        if (handle == null) {
            // Level 3 is Log.DEBUG, so the debug line is written only when debug logging is
            // enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // Falls back to the "crash" origin; if this second attempt succeeds, the update
            // warning is logged.
            handle = analyticsConnector.registerListener("crash", analyticsListener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // A null handle after both attempts ends setup early, and the proxy's receiver and logger
        // stay as they were.
        if (handle == null) {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        logger.debug("Registered Firebase Analytics listener.");
        BreadcrumbReceiver breadcrumbReceiver = new BreadcrumbReceiver();
        // The blocking logger wraps connectorEventLogger, so the events it logs reach the
        // connector registered above.
        BlockingEventLogger blockingEventLogger = new BlockingEventLogger(connectorEventLogger, TimeUnit.MILLISECONDS);
        // Holding the proxy's lock makes the transfer of pendingHandlers to the new receiver and
        // the four field writes a single step for any other code that also locks on the proxy.
        synchronized (analyticsProxy) {
            // pendingHandlers is cast to ArrayList, so its runtime type must be one; this loop
            // reads the list but does not clear it.
            Iterator it = ((ArrayList) analyticsProxy.pendingHandlers).iterator();
            while (it.hasNext()) {
                breadcrumbReceiver.registerHandler((BreadcrumbHandler) it.next());
            }
            analyticsListener.breadcrumbReceiver = breadcrumbReceiver;
            analyticsListener.eventLogger = blockingEventLogger;
            analyticsProxy.breadcrumbReceiver = breadcrumbReceiver;
            analyticsProxy.eventLogger = blockingEventLogger;
        }
    }

    /**
     * value must be a non-null Integer, because unboxing null throws NullPointerException, and b
     * must be an ImpressionData builder.
     */
    @Override // io.bidmachine.Executable
    public final void execute(Object value) {
        ((ContextualData.ImpressionData.Builder) this.b).setImd(((Integer) value).intValue());
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        // Selector 2 treats b as a String and 4 treats it as an x; every other selector, 0
        // included, treats b as a displays c_2.a_2.
        switch (this.a) {
            case 2:
                return a0_2.c((String) this.b);
            case 4:
                return x.g((x) this.b);
            default:
                return io.bidmachine.displays.c_2.a_2.a((io.bidmachine.displays.c_2.a_2) this.b);
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        SimpleBasePlayer.b((SimpleBasePlayer.State) this.b, (Player.Listener) listener);
    }

    @Override // com.facebook.FacebookSdk.InitializeCallback
    public final void onInitialized() {
        // Auto-logging is enabled before fullyInitialize; the adapter's initializationJob is then
        // completed with an AdController2 that carries Unit.INSTANCE.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();
        Job job = ((FacebookAdapter) this.b).initializationJob;
        Unit unit = Unit.INSTANCE;
        job.complete(new AdController2<>(unit));
    }

    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public final void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        // Forwards the start-up result, together with the wrapped callback held in b, to
        // WebViewCompat.c.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.b, webViewStartUpResult);
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public final boolean test(Object type) {
        // type must be a Class; each test passes it together with the stored checker to
        // AppConfigChecker.b.
        return AppConfigChecker.b((AppConfigChecker) this.b, (Class) type);
    }
}
