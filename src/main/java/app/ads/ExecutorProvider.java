/*
 * Supplies callers with both a plain executor service and a scheduled executor service.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface ExecutorProvider {
    ExecutorService getExecutor();

    ScheduledExecutorService getScheduledExecutor();
}
