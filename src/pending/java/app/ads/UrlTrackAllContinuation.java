/*
 * Resumption frame for the static UrlTracker.trackAll. On resume it records the value, sets the
 * highest bit of state, and returns trackAll's result without wrapping it. The iterator, item and
 * items fields keep loop progress across suspension.
 */
package app.ads;

import java.util.Iterator;

public final class UrlTrackAllContinuation extends fw.ContinuationImpl {
    public final UrlTracker delegate;
    public StringCallback2 item;
    public Iterator iterator;
    public UrlTracker owner;
    public UrlArgs items;
    public Object result;
    public int state;

    public UrlTrackAllContinuation(UrlTracker tracker, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return UrlTracker.trackAll(this.delegate, null, null, this);
    }
}
