package rx;

import app.bootstrap.ErrorHandler;

import rxcore.Scheduler;

import rxerrors.CancelledException;
import rxerrors.ProtocolException;
import rxerrors.UndeliverableException;

import rxfunctions.ObjectHelper;

import java.util.concurrent.Callable;

import rxutil.ExceptionHelper;

public final class RxPlugins {

    /**
     * The field is volatile so that a handler set on one thread is seen by reporters on other
     * threads.
     */
    public static volatile ErrorHandler errorHandler;
    public static Scheduler requireScheduler(Callable<Scheduler> defaultScheduler) {
        try {
            Scheduler scheduler = defaultScheduler.call();
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");

            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrap(ex);
        }
    }
    public static void reportError(Throwable e) {
        // The handler is read once into a local, so a concurrent change cannot fall between the
        // null check and the call.
        ErrorHandler f = errorHandler;

        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Anything that is not a known bug type is reported as undeliverable.
            if (!(e instanceof CancelledException) && !(e instanceof IllegalStateException)
                    && !(e instanceof NullPointerException) && !(e instanceof IllegalArgumentException)
                    && !(e instanceof ProtocolException)) {
                // Example: an IOException is wrapped with the original kept as its cause, while an
                // IllegalStateException passes through unchanged.
                e = new UndeliverableException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + e, e);
            }
        }

        if (f != null) {
            try {
                f.accept(e);
                return;
            } catch (Throwable ex) {
                ex.printStackTrace();
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                uncaughtExceptionHandler.uncaughtException(currentThread, ex);
            }
        }

        // This is reached when no handler is installed or when the handler threw.
        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        uncaughtExceptionHandler.uncaughtException(currentThread, e);

    }
}
