/*
 * Task entry that sorts by priority value and shares counters and a one-shot callback slot with
 * other entries. Building one takes a reference on refCount, and release() gives it back and may
 * hand the pending callback to an executor.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PrioritizedTask implements Comparable<Object> {

    public final Priority priority;
    public final String category;
    public final String label;
    public final String source;
    public final AtomicInteger refCount;
    public final AtomicReference<NotifyTarget> pendingCallback;
    public final AtomicInteger activeCount;
    public final String group;

    public PrioritizedTask(
            Priority priority,
            String category,
            String label,
            String source,
            AtomicInteger refCount,
            AtomicReference<NotifyTarget> pendingCallback,
            AtomicInteger activeCount,
            String group
    ) {
        this.priority = priority;
        this.category = category;
        this.label = label;
        this.source = source;
        this.refCount = refCount;
        this.pendingCallback = pendingCallback;
        this.activeCount = activeCount;
        this.group = group;
        // Each construction adds one reference, so each entry needs one release for the count to
        // reach zero.
        refCount.incrementAndGet();
    }

    public final void release(ScheduledExecutorService executor, boolean force) {
        // With force false, the callback is dispatched whatever the count is; with force true,
        // only the release that brings refCount to zero dispatches it. The decrement runs in both
        // cases because it is evaluated first.
        if (refCount.decrementAndGet() == 0 || !force) {
            // getAndSet(null) claims the callback atomically, so among concurrent releases only
            // one schedules it.
            NotifyTarget callback = pendingCallback.getAndSet(null);
            if (callback != null) {
                activeCount.get();
                NotifyRunnable item = new NotifyRunnable(callback, force);
                executor.execute(item);
            }
        }
    }

    @Override
    public final int compareTo(Object other) {
        // Orders by ascending priority value, e.g. 5 against 2 gives 3, so lower values sort
        // first. A non-PrioritizedTask argument throws ClassCastException.
        return this.priority.value - ((PrioritizedTask) other).priority.value;
    }

}
