/*
 * Chooses by kind among four results from the source object: a composite listener over the
 * config's remote config, a browser view-model factory built from fragment arguments, the
 * installer package name, or making a view visible.
 */
package app.config;

import analytics.listeners.CompositeEventListener;
import android.view.View;
import app.browser.BrowserFragment;
import app.browser.BrowserViewModelFactory;
import app.device.DeviceInfo;
import app.util.AppInfoKt;
import events.EventListener;
import yv.i0_2;
import zv.v0_2;

public final class MixedSupplier implements nw.a_2 {
    public final int kind;
    public final Object source;

    public MixedSupplier(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new CompositeEventListener(v0_2.h((EventListener) ((Config) this.source).remoteConfig.getValue()));
            case 1:
                BrowserFragment browserFragment = (BrowserFragment) this.source;
                // requireArguments throws IllegalStateException when the fragment has no arguments
                // bundle, while a missing URL or title key only falls back to an empty string.
                String string = browserFragment.requireArguments().getString("KEY_URL");
                if (string == null) {
                    string = "";
                }
                String string2 = browserFragment.requireArguments().getString("KEY_TITLE");
                if (string2 == null) {
                    string2 = "";
                }
                return new BrowserViewModelFactory(string, string2, browserFragment.navigator, browserFragment.resourceProvider);
            case 2:
                String installerPackageName = AppInfoKt.getInstallerPackageName(((DeviceInfo) this.source).context);
                // A null installer name, when none can be determined, becomes "unknown", so
                // callers always get a non-null string.
                if (installerPackageName == null) {
                    return "unknown";
                }
                return installerPackageName;
            default:
                ((View) this.source).setVisibility(0);
                return i0_2.a;
        }
    }
}
