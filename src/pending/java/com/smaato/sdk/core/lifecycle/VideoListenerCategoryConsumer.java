/*
 * Chooses one of four actions for every accepted value through the case index fixed at
 * construction, using the stored target as receiver. Case 0 dispatches to an AndroidXLifecycle
 * observer, and case 1 stores a video activity lifecycle listener on an interstitial delegate.
 * Case 2 records a category parse error, and other indexes set the delivery type on a MediaFile
 * builder.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.CategoryParser;

import java.util.ArrayList;

public final class VideoListenerCategoryConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public VideoListenerCategoryConsumer(Object target, int caseIndex) {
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
                AndroidXLifecycle.dispatchToObserver((AndroidXLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            // Writes the outer delegate's field directly and replaces any listener stored before.
            // A null value is stored as null.
            case 1:
                ((InterstitialAdBaseDelegate.DelegateCallback) captured).outer.videoActivityLifecycleListener = (SmaatoSdkViewDelegate.VideoActivityLifecycleListener) argument;
                return;
            // The error list must be an ArrayList for this cast to succeed.
            case 2:
                CategoryParser.addParseError((ArrayList) captured, (Exception) argument);
                return;
            default:
                ((MediaFile.Builder) captured).setDelivery((Delivery) argument);
                return;
        }
    }
}
