/*
 * Applies an accepted value to a stored target through one of seven actions, chosen by the kind
 * fixed at construction. Branches cover MRAID expand handling, static InterstitialAdActivity,
 * EventListenerNotifications and InLineParser methods, VAST AdParameters and StaticResource
 * builders, and appending a collection to an ArrayList. Every cast is unchecked, so the target and
 * value types must match the chosen kind or accept throws ClassCastException.
 */
package ad.callbacks;

import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.InLineParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListConsumer implements Consumer {
    /**
     * Any value outside 0 to 5 selects the ArrayList append branch.
     */
    public final int kind;
    public final Object target;

    public ListConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((MraidInteractor) target).handleExpand((String) obj);
                break;
            case 1:
                InterstitialAdActivity.f((InterstitialAdActivity) target, (ViewDelegateStorage) obj);
                break;
            case 2:
                EventListenerNotifications.o((EventListenerNotifications) target, (EventListener) obj);
                break;
            case 3:
                ((AdParameters.Builder) target).setParameters((String) obj);
                break;
            case 4:
                InLineParser.g((List) target, (Exception) obj);
                break;
            case 5:
                ((StaticResource.Builder) target).setCreativeType((StaticResource.CreativeType) obj);
                break;
            // Appends the accepted collection's elements to target in its iteration order; an
            // empty collection leaves the list unchanged, while a null one throws
            // NullPointerException.
            default:
                ((ArrayList) target).addAll((Collection) obj);
                break;
        }
    }
}
