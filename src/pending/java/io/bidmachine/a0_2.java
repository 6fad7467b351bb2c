/*
 * A Runnable that holds a selector and three objects and defers one of three calls. Cases 0 and 1
 * forward all three objects to static callbacks. The default case hands a task to the executor
 * inside an ExecutorWrapper.
 */
package io.bidmachine;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

import com.amazon.device.ads.w_2;

import io.bidmachine.media3.common.VideoFrameProcessingException;
import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider;
import io.bidmachine.media3.exoplayer.video.VideoSink;

import executors.ExecutorWrapper;
import executors.ScheduledFutureTask;

public final class a0_2 implements Runnable {

    // Selects the call made by run().
    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    /**
     * The selector is the last argument; first, second and third are stored in b, c and d.
     */
    public a0_2(Object first, Object second, Object third, int id) {
        this.a = id;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                WebViewRenderProcessClientAdapter.a((WebViewRenderProcessClient) this.b, (WebView) this.c, (WebViewRenderProcessImpl) this.d);
                break;
            case 1:
                CompositingVideoSinkProvider.f.c((CompositingVideoSinkProvider.f) this.b, (VideoSink.Listener) this.c, (VideoFrameProcessingException) this.d);
                break;
            // Every selector other than 0 or 1 lands here. b is the wrapper, c the task and d its
            // completer; the task and completer are wrapped in a w_2 with selector 10 before being
            // passed to the inner executor.
            default:
                ExecutorWrapper executorWrapper = (ExecutorWrapper) this.b;
                Object completer = (ScheduledFutureTask.Completer) this.d;
                Runnable task = (Runnable) this.c;
                executorWrapper.executor.execute(new w_2(10, task, completer));
                break;
        }
    }
}
