/*
 * Binds a target at construction and runs the call chosen by caseIndex with it and each accepted
 * value. Case 3 pairs the received Intent with its bound action and hands the pair to
 * Objects.onNotNull.
 */
package app.dispatch;

import android.content.Intent;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Companion;

import browser.BrowserIntentConsumer;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerI implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerI(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.j((MraidOrientationProperties) target, (MraidInteractor.Callback) o); break;
            // The received Long is passed with the bound activity to InterstitialAdActivity.j.
            case 1: InterstitialAdActivity.j((InterstitialAdActivity) target, (Long) o); break;
            case 2: ((Companion.Builder) target).setAltText((String) o); break;
            // A new BrowserIntentConsumer is built on every call, holding both the bound action
            // and this Intent. Objects.onNotNull receives it together with field f of the action's
            // outer instance.
            case 3: {
                Intent intent = (Intent) o;
                a_2$a action = (a_2$a) target;
                Objects.onNotNull(action.this$0.f, new BrowserIntentConsumer(action, intent));
                break;
            }
            // Any index above 3, or negative, reaches MraidJsMethods.b with a String target.
            default: MraidJsMethods.b((String) target, (BiConsumer) o); break;
        }
    }
}
