/*
 * Passes a target bound at construction, with each accepted value, to the call chosen by
 * caseIndex. The calls are static MRAID helpers or setters on VAST model builders.
 */
package app.dispatch;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.UniversalAdId;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerJ implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerJ(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.p((String) target, (MraidInteractor.Callback) o); break;
            // Both objects here are loosely typed: a Whatever as target and a generic Consumer as
            // value.
            case 1: MraidPresenterImpl.g((Whatever) target, (Consumer) o); break;
            // The received Integer goes unchanged to setSequence on the bound builder.
            case 2: ((Creative.Builder) target).setSequence((Integer) o); break;
            case 3: ((JavaScriptResource.Builder) target).setBrowserOptional((String) o); break;
            // Any index other than 0 to 3 sets the received String as the id value on the bound
            // UniversalAdId builder.
            default: ((UniversalAdId.Builder) target).setIdValue((String) o); break;
        }
    }
}
