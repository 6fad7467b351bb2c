/*
 * Holds a target fixed at construction and passes it, with each accepted value, to the call chosen
 * by caseIndex. The calls are static helpers in the MRAID, parser and module-interface code, or
 * String setters on VAST model builders. A mismatched index, target or value type throws
 * ClassCastException at the cast.
 */
package app.dispatch;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.AdParametersParser;

import java.util.ArrayList;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerD implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerD(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.g((MraidInteractor) target, (MraidInteractor.Callback) o); break;
            case 1: MraidPresenterImpl.e((MraidPresenterImpl) target, (Whatever) o); break;
            // The bound ArrayList and the incoming Exception are both handed to
            // AdParametersParser.a. The list is owned by whoever built this consumer.
            case 2: AdParametersParser.a((ArrayList) target, (Exception) o); break;
            // Cases 3 to 5 each give the received String to a setter on the bound builder, so the
            // same instance can be reused for repeated values.
            case 3: ((Companion.Builder) target).setCompanionClickThrough((String) o); break;
            case 4: ((StaticResource.Builder) target).setUri((String) o); break;
            case 5: ((Wrapper.Builder) target).setVastAdTagUri((String) o); break;
            // In cases 6 and default the DiRegistry is the received value, not the bound target.
            // Every index above 6, or below 0, reaches RichMediaLightModuleInterface.l.
            case 6: BannerModuleInterface.b((BannerModuleInterface) target, (DiRegistry) o); break;
            default: RichMediaLightModuleInterface.l((RichMediaLightModuleInterface) target, (DiRegistry) o); break;
        }
    }
}
