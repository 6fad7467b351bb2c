/*
 * Binds a target at construction and forwards it, with each accepted value, to one of five calls
 * chosen by caseIndex. The calls are static helpers, or, for case 1, a method called directly on
 * the bound MraidInteractor.
 */
package app.dispatch;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import java.util.ArrayList;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerE implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerE(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            // A Boolean is bound here, with the callback as the value.
            case 0: MraidInteractor.k((Boolean) target, (MraidInteractor.Callback) o); break;
            // The received value is the String given to handlePlayVideo on the bound interactor.
            case 1: ((MraidInteractor) target).handlePlayVideo((String) o); break;
            case 2: EventListenerNotifications.m((EventListenerNotifications) target, (EventListener) o); break;
            case 3: VideoModuleInterface.r((VideoModuleInterface) target, (DiRegistry) o); break;
            // Any index from 4 up, or negative, reaches this branch, which casts the target to
            // ArrayList.
            default: StaticResourceParser.a((ArrayList) target, (Exception) o); break;
        }
    }
}
