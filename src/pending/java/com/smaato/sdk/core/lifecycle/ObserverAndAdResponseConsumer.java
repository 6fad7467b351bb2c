/*
 * Applies one of six actions to each value passed to accept(), selected by the index fixed at
 * construction, with the stored target as receiver. The actions notify an ActivityLifecycle
 * observer, forward an AdResponse to a Consumer through SmaatoSdkRepository, or set up an
 * ImageButton on an interstitial delegate. The others record an advertiser parse failure, add a
 * string to a VAST tree list, or attach a presenter to a VAST element view.
 */
package com.smaato.sdk.core.lifecycle;

import android.widget.ImageButton;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.ArrayList;
import java.util.List;

public final class ObserverAndAdResponseConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public ObserverAndAdResponseConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        Object captured = this.target;
        switch (index) {
            case 0:
                ActivityLifecycle.notifyObserver((ActivityLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                SmaatoSdkRepository.deliverAdResponse((Consumer) captured, (AdResponse) argument);
                return;
            case 2:
                InterstitialAdBaseDelegate.setUpImageButton((InterstitialAdBaseDelegate) captured, (ImageButton) argument);
                return;
            // The received exception becomes the cause of a new Exception with a fixed message,
            // and ParseError.buildFrom tags that exception with the element name "Advertiser".
            case 3:
                // The target must be an ArrayList, even though it is used only through the List
                // interface.
                List list = (ArrayList) captured;
                ParseError parseError = ParseError.buildFrom("Advertiser", new Exception("Unable to parse Advertiser name value", (Exception) argument));
                list.add(parseError);
                return;
            case 4:
                // Passes value and target in reverse order: the string first, then the list it
                // goes into.
                VastTreeParser.addValue((String) argument, (List) captured);
                return;
            // Index 5 and any other unlisted index attach the received presenter to the target
            // view.
            default:
                VastElementView.attachPresenter((VastElementView) captured, (VastElementPresenter) argument);
                return;
        }
    }
}
