/*
 * Keeps only a case index and applies one of four actions to each accepted value. Case 0 signals
 * the last stopped activity to a ProcessLifecycleOwner listener, and case 1 reports an ad error to
 * a VAST player listener. Case 2 registers IahbModuleInterface dependencies, and every other index
 * makes a browser navigate back.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class LifecycleStopConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;

    public LifecycleStopConsumer(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        switch (index) {
            case 0:
                ((ProcessLifecycleOwner.Listener) argument).onLastActivityStopped();
                return;
            case 1:
                ((VastVideoPlayer.EventListener) argument).onAdError();
                return;
            case 2:
                IahbModuleInterface.registerDependencies((DiRegistry) argument);
                return;
            default:
                // Reaches the web view through the navigation object's browser field and passes it
                // through Objects.requireNonNull before calling goBack().
                Objects.requireNonNull(((com.smaato.sdk.core.browser.BrowserNavigation) argument).browser.webView).goBack();
                return;
        }
    }
}
