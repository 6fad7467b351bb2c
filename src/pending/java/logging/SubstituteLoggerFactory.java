/*
 * Hands out one SubstituteLogger per name, creating it on the first request and returning the same
 * instance afterwards; each logger it creates shares the factory's event queue.
 */
package logging;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import logapi.Logger;
import logevents.QueuedLogEvent;

import org.slf4j.ILoggerFactory;

public final class SubstituteLoggerFactory implements ILoggerFactory {
    public boolean postInitialization = false;
    public final LinkedBlockingQueue<QueuedLogEvent> eventQueue = new LinkedBlockingQueue<>();
    public final HashMap loggers = new HashMap();

    @Override
    public final synchronized org.slf4j.Logger getLogger(String str) {
        SubstituteLogger substituteLogger;
        substituteLogger = (SubstituteLogger) this.loggers.get(str);
        if (substituteLogger == null) {
            // postInitialization is copied at creation, so changing it later affects only loggers
            // made afterwards.
            substituteLogger = new SubstituteLogger(str, this.eventQueue, this.postInitialization);
            this.loggers.put(str, substituteLogger);
        }
        return substituteLogger;
    }
}
