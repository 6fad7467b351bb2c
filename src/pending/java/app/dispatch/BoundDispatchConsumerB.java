/*
 * Holds a target fixed at construction and routes each accepted value, with that target, to the
 * call selected by caseIndex. The calls mix static helpers, builder setters on the target, and one
 * listener call on the target. Each case casts both objects, so the index, target and value types
 * must agree. Indices outside 0 to 6 fall through to the default branch.
 */
package app.dispatch;

import android.view.View;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerB implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerB(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            // A String is the bound target here, while the MraidInteractor callback is the
            // per-call value.
            case 0: MraidInteractor.m((String) target, (MraidInteractor.Callback) o); break;
            case 1: MraidPresenterImpl.d((MraidPresenterImpl) target, (RichMediaAdContentView) o); break;
            // The list is bound and the DiRegistry is the incoming value, the reverse of case 1 in
            // BoundDispatchConsumer, where the registry is the target.
            case 2: DiOMLayer.b((List) target, (DiRegistry) o); break;
            case 3: RichMediaAdContentView.g((RichMediaAdContentView) target, (Whatever) o); break;
            case 4: OMTrackingRemoteSource.a((View) target, (ViewabilityTracker) o); break;
            case 5: ((Companion.Builder) target).setAssetHeight((Float) o); break;
            case 6: ((Wrapper.Builder) target).setFallbackOnNoAd((Boolean) o); break;
            // The bound target is the listener itself and the received value is the ad, so
            // onAdStarted is called directly on the target. This holds for any index above 6 or
            // below 0.
            default: ((EventListener) target).onAdStarted((RewardedInterstitialAd) o); break;
        }
    }
}
