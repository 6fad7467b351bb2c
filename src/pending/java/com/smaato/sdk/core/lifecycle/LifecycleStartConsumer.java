/*
 * Holds only a case index and no target, so each of its four actions works only on the value
 * passed to accept(). Case 0 signals the first started activity to a ProcessLifecycleOwner
 * listener, and case 1 hands a Consumer to SmaatoSdkViewModel.notifyConsumer. Case 2 mutes through
 * a VAST player event listener, and any other index registers web-view dependencies in a
 * DiRegistry.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class LifecycleStartConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;

    public LifecycleStartConsumer(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        switch (index) {
            case 0:
                ((ProcessLifecycleOwner.Listener) argument).onFirstActivityStarted();
                return;
            case 1:
                SmaatoSdkViewModel.notifyConsumer((Consumer) argument);
                return;
            case 2:
                ((VastVideoPlayer.EventListener) argument).onMute();
                return;
            default:
                DiWebViewLayer.registerDependencies((DiRegistry) argument);
                return;
        }
    }
}
