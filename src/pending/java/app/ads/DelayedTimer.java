/*
 * Restartable timer. Each call to restart cancels the running job and launches a fresh TimerBody
 * in the timer's own coroutine scope, so repeated restarts keep at most one body started by the
 * latest call. Exceptions escaping that body go to SchedulerExceptionHandler, which logs them. The
 * class also holds a main-looper Handler and a fixed 200 ms delay.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTimer {
    public androidx.activity.b_2 callback;
    public final long delayMillis;
    public kotlinx.coroutines.Job job;
    public final Handler mainHandler;
    public final yw.CoroutineScope scope;

    public DelayedTimer() {
        Handler handler = new Handler(Looper.getMainLooper());
        gx.c_2 dispatcher = yw.b1.a;
        dx.c_2 scope = yw.l0_2.a(dx.q_2.a.plus(bn.k_2.b()));
        this.mainHandler = handler;
        this.delayMillis = 200L;
        this.scope = scope;
    }

    /**
     * Callers need no setup before calling restart: the scope is built in the constructor, and a
     * null job simply skips the cancel step.
     */
    public final void restart() {
        yw.c2_2 currentJob = this.job;
        // Cancelling first keeps successive restarts from stacking timer bodies that each run to
        // completion.
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        yw.CoroutineExceptionHandler.a_2 handlerKey = yw.CoroutineExceptionHandler.a_2.a;
        SchedulerExceptionHandler exceptionHandler = new SchedulerExceptionHandler(handlerKey);
        TimerBody timerBody = new TimerBody(this, null);
        this.job = yw.h.c(this.scope, exceptionHandler, null, timerBody, 2);
    }
}
