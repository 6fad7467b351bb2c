/*
 * Produces one of five results by kind from the source object: a connectivity state with a
 * callback registered on the system connectivity service, a Mintegral adapter value, the
 * app-closed events file path, a banner teardown, or an iterator.
 */
package app.network;

import android.net.NetworkRequest;
import android.os.Build;
import app.banner4.BannerContainer;
import app.banner.timers.OneTimeTimer;
import ads.ccprotection.CcProtectionFeature;
import analytics.predicted.PredictedEventStore;
import bx.c2_2;
import bx.d2_2;
import com.applovin.mediation.adapters.MintegralMediationAdapterS;
import connectivity.ConnectionState;
import crash.ErrorReporter;
import java.io.File;
import yv.i0_2;
import yw.l0_2;

public final class NetworkTask implements nw.a_2 {
    public final int kind;
    public final Object source;

    public NetworkTask(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConnectionManager connectionManager = (ConnectionManager) this.source;
                // The state is seeded from current connectivity before any callback is registered,
                // so it has a value even if no network event ever arrives.
                c2_2 state = d2_2.a(new ConnectionState(ConnectivityKt.hasInternetAccess(connectionManager.connectivityManager), ConnectivityKt.getConnectionTypeName(connectionManager.connectivityManager)));
                // API 30 and above track the default network; older releases register for networks
                // with capability 12, NET_CAPABILITY_INTERNET, through a separate callback class.
                if (Build.VERSION.SDK_INT >= 30) {
                    connectionManager.connectivityManager.registerDefaultNetworkCallback(new CapabilitiesCallback(connectionManager));
                } else {
                    NetworkStateCallback networkStateCallback = new NetworkStateCallback(connectionManager);
                    try {
                        connectionManager.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), networkStateCallback);
                    } catch (Throwable error) {
                        // Report the registration failure before rethrowing it
                        Exception exc = new Exception("AAM-3987");
                        exc.initCause(error);
                        ErrorReporter.report(exc);
                        // Rethrowing means a failed registration returns no state, so the caller
                        // sees the original error after it has been reported.
                        throw error;
                    }
                }
                return state;
            case 1:
                return MintegralMediationAdapterS.z((MintegralMediationAdapterS) this.source);
            case 2:
                File cacheDir = ((PredictedEventStore) this.source).context.getCacheDir();
                File file = new File(cacheDir, "events");
                // The events directory is created on first use; the returned File only names
                // app_closed.json and does not create it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                return new File(file, "app_closed.json");
            case 3:
                BannerContainer bannerContainer = (BannerContainer) this.source;
                CcProtectionFeature ccProtectionFeature = bannerContainer.configStore;
                // The pending timer is stopped and its reference cleared first, so it cannot fire
                // during the rest of the teardown.
                OneTimeTimer oneTimeTimer = ccProtectionFeature.pendingTimer;
                if (oneTimeTimer != null) {
                    oneTimeTimer.stop();
                }
                ccProtectionFeature.pendingTimer = null;
                // The output, the feature and the container's scope go to l0_2.c in that order,
                // each with null.
                l0_2.c(ccProtectionFeature.output, null);
                l0_2.c(ccProtectionFeature, null);
                l0_2.c(bannerContainer.scope, null);
                bannerContainer.listenerRef.clear();
                bannerContainer.overlayViewRef.clear();
                // The banner view is removed from its container only after the timer, scopes and
                // references are handled.
                bannerContainer.container.removeView(bannerContainer.bannerView);
                return i0_2.a;
            default:
                // Each invoke returns a new iterator over the source, starting from its first
                // element.
                return ((Iterable) this.source).iterator();
        }
    }
}
