/*
 * Serves as either a reward listener or a media analytics event, depending on which interface the
 * caller uses, and the two stored arguments must suit that role. As an event, invoke forwards the
 * event time and a second value to one of two collector methods chosen by kind. As a reward
 * listener, it forwards the reward to the Google adapter together with the stored string.
 */
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventForwarder implements OnUserEarnedRewardListener, ListenerSet.Event {
    public final int kind;
    public final Object first;
    public final Object second;

    public void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Kind 1 sends player commands; every other kind, including 0, is treated as decoder
        // counters.
        switch (this.kind) {
            case 1:
                DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, listener);
                return;
            default:
                DefaultAnalyticsCollector.n0((AnalyticsListener.EventTime) this.first, (DecoderCounters) this.second, listener);
                return;
        }
    }

    public EventForwarder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Ignores kind: first must be the Google adapter and second a string, or the casts fail at
     * call time.
     */
    public final void onUserEarnedReward(RewardItem rewardItem) {
        GoogleMediationAdapter.a((GoogleMediationAdapter) this.first, (String) this.second, rewardItem);
    }
}
