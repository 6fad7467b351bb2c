/*
 * Bundles a kind and two arguments into one object that can stand in for several callback types: a
 * VAST parse result consumer, a lazy value, a task continuation, a bid token listener and a media
 * analytics event. Each method casts the stored arguments to what its target expects, so an
 * instance only works through the interface matching what it was built with. Only accept and
 * invoke look at kind.
 */
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import requests.RequestTracker;

public final class StopAppManager implements MolocoBidTokenListener, NonNullConsumer, LazyValue, ListenerSet.Event, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public void accept(Object obj) {
        ParseResult result = (ParseResult) obj;
        // Kind 1 hands the result to the companion parser; any other kind goes to the wrapper
        // parser.
        switch (this.kind) {
            case 1:
                CompanionParser.k((Companion.Builder) this.first, (List) this.second, result);
                return;
            default:
                WrapperParser.j((Wrapper.Builder) this.first, (List) this.second, result);
                return;
        }
    }

    public StopAppManager(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Ignores kind and defers to the ad request's static h with the stored lazy value on every
     * call; nothing is cached in this object.
     */
    public final Object get() {
        return AdRequest.h((AdRequest) this.first, (LazyValue) this.second);
    }

    public final Task then(Task task) {
        RequestTracker tracker = (RequestTracker) this.first;
        String key = (String) this.second;
        // Locks on the tracker so the removal is serialized with other code synchronizing on it;
        // the key is dropped whether the task succeeded or failed, and the same task is passed on
        // unchanged.
        synchronized (tracker) {
            tracker.pendingRequests.remove(key);
        }
        return task;
    }

    public void onBidTokenResult(String str, MolocoAdError.ErrorType errorType) {
        MolocoMediationAdapter.h((MolocoMediationAdapter) this.first, (MaxSignalCollectionListener) this.second, str, errorType);
    }

    public void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Kind 4 sends a string; every other kind is treated as decoder counters.
        switch (this.kind) {
            case 4:
                DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) this.first, (String) this.second, listener);
                return;
            default:
                DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) this.first, (DecoderCounters) this.second, listener);
                return;
        }
    }
}
