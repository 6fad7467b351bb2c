/*
 * Coroutine exception handler that logs each uncaught throwable at critical level, with a fixed
 * message about a recurring scheduled task. It passes the throwable along as the cause and never
 * rethrows.
 */
package app.ads;

public final class SchedulerExceptionHandler extends dw.AbstractCoroutineContextElement implements yw.CoroutineExceptionHandler {
    public SchedulerExceptionHandler(dw.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(dw.CoroutineContext context, Throwable throwable) {
        Logger2.critical("Unexpected error when scheduling mraid recurring task.", throwable);
    }
}
