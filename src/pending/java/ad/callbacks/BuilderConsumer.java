/*
 * Forwards one Consumer value to one of six fixed actions, chosen by the integer kind given at
 * construction, pairing the stored target with the accepted value. Both objects are cast to the
 * types the chosen kind expects, so a mismatched pair makes accept throw ClassCastException. Kinds
 * 3 to 5 push the value into VAST model builders; kinds 0 and 2 call MRAID and interstitial
 * listener methods on target, and kind 1 passes both objects to a static InterstitialAdActivity
 * method.
 */
package ad.callbacks;

import android.widget.ImageButton;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class BuilderConsumer implements Consumer {
    /**
     * Selects the branch in accept; any value other than 0 to 4, negative ones included, reaches
     * the Wrapper.Builder branch, so an unknown kind is never rejected.
     */
    public final int kind;
    /**
     * Receiver or argument for the chosen action; its required type depends on kind, e.g. kind 4
     * needs a Companion.Builder and kind 1 a Boolean.
     */
    public final Object target;

    public BuilderConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((MraidInteractor) target).handleUrlOpen((String) obj);
                break;
            // Roles differ here: target is the Boolean and the accepted value is the ImageButton,
            // both passed as arguments.
            case 1:
                InterstitialAdActivity.g((Boolean) target, (ImageButton) obj);
                break;
            case 2:
                ((EventListener) target).onAdOpened((InterstitialAd) obj);
                break;
            case 3:
                ((AdParameters.Builder) target).setXmlEncoded((Boolean) obj);
                break;
            case 4:
                ((Companion.Builder) target).setExpandedHeight((Float) obj);
                break;
            default:
                ((Wrapper.Builder) target).setCreatives((List) obj);
                break;
        }
    }
}
