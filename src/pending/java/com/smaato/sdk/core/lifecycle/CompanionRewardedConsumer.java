/*
 * Dispatches each accepted value to one of six actions picked by the case index, using the target
 * captured at construction as the receiver or first argument. The actions are a LifecycleAdapter
 * observer notice, appending a Boolean to a StringBuilder, recording a companion-ads parse error,
 * setting a Float size on an Icon or MediaFile builder, and notifying a rewarded-ad listener
 * through RewardedAdEventListenerNotifications.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;

import java.util.ArrayList;

public final class CompanionRewardedConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    /**
     * Its type must be the one that caseIndex casts to: a LifecycleAdapter, StringBuilder,
     * ArrayList, Icon.Builder, MediaFile.Builder or RewardedAdEventListenerNotifications.
     */
    public final Object target;

    public CompanionRewardedConsumer(Object target, int caseIndex) {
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
                LifecycleAdapter.notifyObserver((LifecycleAdapter) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                // This case only forwards; RichMediaHtmlUtils.appendBoolean decides what text the
                // Boolean becomes.
                RichMediaHtmlUtils.appendBoolean((StringBuilder) captured, (Boolean) argument);
                return;
            case 2:
                CompanionAdsParser.addParseError((ArrayList) captured, (Exception) argument);
                return;
            case 3:
                ((Icon.Builder) captured).setHeight((Float) argument);
                return;
            case 4:
                ((MediaFile.Builder) captured).setWidth((Float) argument);
                return;
            // Index 5 reaches this branch, and so does any index outside 0 to 4.
            default:
                RewardedAdEventListenerNotifications.notifyListener((RewardedAdEventListenerNotifications) captured, (EventListener) argument);
                return;
        }
    }
}
