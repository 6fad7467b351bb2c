/*
 * Packs a deferred call into a Runnable. The constructor stores a kind and two arguments. When
 * run, the instance casts both arguments to the types that kind expects and passes them to a
 * static method on another class, or for the default kind to an observer. There are ten numbered
 * kinds plus a default. No state changes after construction, so an instance can be run more than
 * once with the same arguments.
 */
package com.applovin.mediation.adapters;

import android.content.Context;
import android.content.Intent;

import com.applovin.sdk.AppLovinAd;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.ironsource.Ud;
import com.ironsource.Yd;
import com.ironsource.ge_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.pa_2;
import com.ironsource.wf_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.fi.Consumer;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.internal.util.ImageLoader;

import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.util.Map;

import events.EventObserver;
import events.ObservedEvent;

import functions.Function1;

public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The arguments must match the kind: a mismatched object fails its cast with a
     * ClassCastException when run, not when the instance is built.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.first, (AppLovinAd) this.second);
                return;
            // Kinds 1 and 2 both carry decoder counters but send them to the audio and video
            // dispatchers respectively.
            case 1:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.first, (DecoderCounters) this.second);
                return;
            case 2:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.first, (DecoderCounters) this.second);
                return;
            case 3:
                ge_2.h((Yd) this.first, (Ud) this.second);
                return;
            case 4:
                // The argument order is reversed here: first is the ad info and second is the
                // object it is delivered to.
                pa_2.g((LevelPlayAdInfo) this.first, (pa_2) this.second);
                return;
            case 5:
                wf_2.b((wf_2) this.first, (TestSuiteActivity) this.second);
                return;
            case 6:
                SmaatoSdkRepository.q((SmaatoSdkRepository) this.first, (Consumer) this.second);
                return;
            case 7:
                Intents.a((Context) this.first, (Intent) this.second);
                return;
            case 8:
                ImageLoader.a((String) this.first, (Function1) this.second);
                return;
            case 9:
                AdsMediaSource.b((AdsMediaSource) this.first, (AdsMediaSource.c_2) this.second);
                return;
            // Any kind outside 0 to 9 lands here: first must be a map entry whose key is the
            // observer, and second is the event handed to it; the entry's value is never read.
            default:
                ((EventObserver) ((Map.Entry) this.first).getKey()).onEvent((ObservedEvent) this.second);
                return;
        }
    }

    /**
     * The kind comes first in this constructor, whereas the supplier classes take the target first
     * and the kind second.
     */
    public EventDispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
