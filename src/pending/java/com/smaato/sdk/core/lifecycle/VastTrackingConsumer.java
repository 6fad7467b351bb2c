/*
 * Sends each accepted value to one of six actions, picked by caseIndex and applied with the
 * captured target. Case 0 dispatches to an ActivityLifecycle observer, and case 1 sends a
 * Throwable to a Consumer through SmaatoSdkRepository.deliverError. Case 2 adds tracking to a
 * list, and case 4 sets a Linear skip offset. Case 3 and the default record parse errors for the
 * extension parser and the VAST tree parser.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class VastTrackingConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public VastTrackingConsumer(Object target, int caseIndex) {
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
                ActivityLifecycle.dispatchToObserver((ActivityLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                SmaatoSdkRepository.deliverError((Consumer) captured, (Throwable) argument);
                return;
            case 2:
                // Here the target is the Tracking entry and the incoming value is the LinkedList
                // it goes into, the reverse of the list-as-target cases below.
                VastEventTrackerCreator.addTracking((Tracking) captured, (LinkedList) argument);
                return;
            case 3:
                // Requires an ArrayList target, while the default branch accepts any List.
                ExtensionParser.addParseError((ArrayList) captured, (Exception) argument);
                return;
            case 4:
                ((Linear.Builder) captured).setSkipOffset((String) argument);
                return;
            default:
                VastTreeParser.addParseError((List) captured, (Exception) argument);
                return;
        }
    }
}
