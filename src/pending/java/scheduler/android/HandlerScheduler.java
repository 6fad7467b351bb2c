/*
 * Runs Runnables on an Android Handler's thread, either directly through scheduleDirect or through
 * workers that can cancel everything they posted at once. Each task is wrapped in a
 * DelayedRunnable, which reports any Throwable to RxPlugins and whose dispose removes it from the
 * handler's queue. Delays pass through TimeUnit.toMillis, so sub-millisecond parts are truncated:
 * 1500 microseconds becomes 1 ms.
 */
package scheduler.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import disposable.NoOpDisposable;
import rx.RxPlugins;
import scheduling.TaskScheduler;
import task.Disposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler
  extends TaskScheduler
{
  public final Handler handler;
  
  public HandlerScheduler(Handler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final TaskScheduler.Worker createWorker()
  {
    return new HandlerWorker(handler);
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit)
  {
    if (run == null) {
      throw new NullPointerException("run == null");
    }
    if (unit == null) {
      throw new NullPointerException("unit == null");
    }
    HandlerScheduler.DelayedRunnable scheduled = new HandlerScheduler.DelayedRunnable(handler, run);
    Handler h = handler;
    // Message.obtain with scheduled makes it the message callback, which is what lets
    // removeCallbacks(scheduled) find and drop it later.
    h.sendMessageDelayed(Message.obtain(h, scheduled), unit.toMillis(delay));
    return scheduled;
  }
  
  public static final class DelayedRunnable
    implements Runnable, Disposable
  {
    public final Handler handler;
    public final Runnable runnable;
    
    public DelayedRunnable(Handler handler, Runnable runnable)
    {
      this.handler = handler;
      this.runnable = runnable;
    }
    
    @Override
    public final void dispose()
    {
      handler.removeCallbacks(this);
    }
    
    @Override
    public final void run()
    {
      try
      {
        runnable.run();
      }
      catch (Throwable e)
      {
        // Catching here keeps a failing task from throwing out of the handler's dispatch on its
        // looper thread.
        RxPlugins.reportError(e);
      }
    }
  }
  
  public static final class HandlerWorker
    extends TaskScheduler.Worker
  {
    /**
     * Volatile so a dispose on another thread is seen by schedule without locking; it is only ever
     * set to true.
     */
    public volatile boolean disposed;
    public final Handler handler;
    
    public HandlerWorker(Handler handler)
    {
      this.handler = handler;
    }
    
    @Override
    @SuppressLint({"NewApi"})
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit)
    {
      if (unit == null) {
        throw new NullPointerException("unit == null");
      }
      if (disposed) {
        return NoOpDisposable.INSTANCE;
      }
      HandlerScheduler.DelayedRunnable scheduled = new HandlerScheduler.DelayedRunnable(handler, run);
      Message message = Message.obtain(handler, scheduled);
      // the worker is the message token, so dispose() can remove all of its messages
      message.obj = this;
      handler.sendMessageDelayed(message, unit.toMillis(delay));
      // disposed while the message was being posted
      if (disposed)
      {
        // The message may already have been posted before disposed flipped, so it is removed again
        // here.
        handler.removeCallbacks(scheduled);
        return NoOpDisposable.INSTANCE;
      }
      return scheduled;
    }
    
    @Override
    public final void dispose()
    {
      disposed = true;
      // Because every message schedule posts carries this worker as its token, this single call
      // cancels all of them that are still queued.
      handler.removeCallbacksAndMessages(this);
    }
  }
}
