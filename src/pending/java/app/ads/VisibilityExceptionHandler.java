/*
 * Coroutine exception handler for visibility checks. It logs each uncaught throwable at critical
 * level with the throwable's string form appended to the message. Unlike
 * SchedulerExceptionHandler, it passes null rather than the throwable as the second logging
 * argument.
 */
package app.ads;

public final class VisibilityExceptionHandler extends dw.AbstractCoroutineContextElement implements yw.CoroutineExceptionHandler {
    public VisibilityExceptionHandler(dw.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(dw.CoroutineContext context, Throwable throwable) {
        StringBuilder sb = new StringBuilder("Visibility check ran into a problem: ");
        sb.append(throwable);
        Logger2.critical(sb.toString(), null);
    }
}
