/*
 * Forwards info and flush to whichever logger resolveDelegate picks: delegate_ once it is set,
 * otherwise a no-op logger when this one was created after initialization, otherwise a
 * RecordingLogger built on first need that shares this logger's name and event queue. Equality and
 * hashing depend only on the name.
 */
package logging;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

import logapi.Logger;
import logevents.LogEvent;
import logevents.QueuedLogEvent;
import logevents.RecordingLogger;

public final class SubstituteLogger implements Logger {
    public Boolean delegateEventAware;
    /**
     * volatile, so a delegate written on one thread is visible to threads that call
     * resolveDelegate.
     */
    public volatile Logger delegate_;
    public final LinkedBlockingQueue<QueuedLogEvent> eventQueue;
    public Method logMethod;
    public RecordingLogger eventLogger = null;
    public final String name;
    public final boolean createdPostInitialization;

    public SubstituteLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.name = str;
        this.eventQueue = linkedBlockingQueue;
        this.createdPostInitialization = z;
    }

    @Override
    public final void info(String str) {
        resolveDelegate().info(str);
    }

    @Override
    public final void flush() {
        resolveDelegate().flush();
    }

    public final Logger resolveDelegate() {
        if (this.delegate_ != null) {
            return this.delegate_;
        }
        // Loggers made after initialization discard messages instead of recording them.
        if (this.createdPostInitialization) {
            return NopLogger.INSTANCE;
        }
        // The recording logger is built once and reused by later calls while no delegate is set.
        if (this.eventLogger == null) {
            RecordingLogger recordingLogger = new RecordingLogger();
            // It points back at this logger and shares its name and queue, so the events it
            // records go into the queue passed in at construction.
            recordingLogger.logger = this;
            recordingLogger.name = this.name;
            recordingLogger.eventQueue = this.eventQueue;
            this.eventLogger = recordingLogger;
        }
        return this.eventLogger;
    }

    /**
     * Caches whether the delegate has a public log(LogEvent) method; the first call reflects on
     * delegate_, which must be non-null, and later calls return the cached Boolean.
     */
    public final boolean hasLogMethod() {
        if (this.delegateEventAware != null) {
            return this.delegateEventAware.booleanValue();
        }
        try {
            // getMethod also finds inherited public methods; on success the Method is kept in
            // logMethod.
            this.logMethod = this.delegate_.getClass().getMethod("log", new Class[]{LogEvent.class});
            this.delegateEventAware = Boolean.TRUE;
        } catch (NoSuchMethodException unused) {
            this.delegateEventAware = Boolean.FALSE;
        }
        return this.delegateEventAware.booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Loggers of this class with equal names are equal, which agrees with hashCode using only
        // the name.
        if (this.name.equals(((SubstituteLogger) obj).name)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
