/*
 * Exposes one shared HandlerScheduler bound to the main looper. The nested holder creates it, the
 * static block copies it into scheduler, and any failure during that step is rethrown through
 * ErrorWrapper.wrap.
 */
package scheduler.android;

import android.os.Handler;
import android.os.Looper;

import errors.ErrorWrapper;

public final class Schedulers2
{
  // holder class so the main-looper scheduler is created on first use
  public static final class MainThreadHolder
  {
    public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }

  static
  {
    try
    {
      HandlerScheduler mainScheduler = MainThreadHolder.mainScheduler;
      if (mainScheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      scheduler = mainScheduler;
    }
    catch (Throwable e)
    {
      throw ErrorWrapper.wrap(e);
    }
  }
  
  /**
   * Assigned only in the static block, so it is set before any code can read it.
   */
  public static final HandlerScheduler scheduler;
}
