/*
 * Bundles a selector with two objects into a Runnable, so many different two-argument callbacks
 * can be posted through one type. run() reads the selector and dispatches to one of thirteen
 * static calls. In all of them but case 6, b is the first parameter and c the second.
 */
package androidx.webkit;

import android.media.AudioTrack;
import android.util.Pair;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.appevents.codeless.ViewIndexer;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1;
import com.ironsource.E9;
import com.ironsource.Ud;
import com.unity3d.ironsourceads.InitListener;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.rendering.ad.view.AdView;

public final class d implements Runnable {

    // Selects the call made by run().
    public final int a;

    public final Object b;

    public final Object c;

    /**
     * Unlike the three-object runnables, the selector comes first here; first is stored in b and
     * second in c.
     */
    public d(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are copied to locals once, so every case reads the same pair of objects.
        int id = this.a;
        Object argument = this.c;
        Object target = this.b;
        switch (id) {
            case 0:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) target, (WebViewStartUpResult) argument);
                break;
            case 1:
                ApsAsyncUtil.b((ApsAsyncUtil.ApsReturnRunnable) target, (ApsAsyncUtil.ApsExecutionListener) argument);
                break;
            case 2:
                l2_2.k((AppLovinPostbackListener) target, (String) argument);
                break;
            case 3:
                MaxFullscreenAdImpl.f((MaxFullscreenAdImpl) target, (String) argument);
                break;
            case 4:
                s3_2.f((s3_2) target, (String) argument);
                break;
            case 5:
                k_2.n((k_2) target, (AppLovinSdkInitializationConfiguration) argument);
                break;
            // The parameter order is reversed here: b must be the String and c the ViewIndexer,
            // because ViewIndexer.a takes the String first.
            case 6:
                ViewIndexer.a((String) target, (ViewIndexer) argument);
                break;
            case 7:
                DefaultAudioSink.a((AudioTrack) target, (ConditionVariable) argument);
                break;
            case 8:
                E9.b((Ud) target, (InitListener) argument);
                break;
            case 9:
                MediaSourceList.a_2.a((MediaSourceList.a_2) target, (Pair) argument);
                break;
            case 10:
                AdsMediaSource.c_2.a((AdsMediaSource.c_2) target, (AdPlaybackState) argument);
                break;
            case 11:
                R1.y((R1) target, (AdMetaInfo) argument);
                break;
            // Selectors 12 and above, and any negative value, land here, so c must be a rendering
            // Error and b an AdView.
            default:
                AdView.s((AdView) target, (io.bidmachine.rendering.model.Error) argument);
                break;
        }
    }
}
