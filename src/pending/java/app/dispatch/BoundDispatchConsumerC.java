/*
 * Routes each accepted value, with a target bound at construction, to one of four calls chosen by
 * caseIndex. The final branch appends to a caller-owned list instead of calling a helper.
 */
package app.dispatch;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.ArrayList;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerC implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerC(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.h((MraidInteractor) target, (MraidInteractor.Callback) o); break;
            case 1: MraidPresenterImpl.h((MraidPresenterImpl) target, (Whatever) o); break;
            case 2: EventListenerNotifications.d((EventListenerNotifications) target, (EventListener) o); break;
            // Each accepted ParseError is appended to the bound ArrayList, so the list's owner
            // sees errors in arrival order. Null passes the cast and is added as is. Any other
            // value type throws before the add.
            default: ((ArrayList) target).add((ParseError) o); break;
        }
    }
}
