/*
 * Resumption frame for UrlTracker.track. When resumed, it stores the value, sets the highest bit
 * of state, and calls track again with null arguments and itself. It returns COROUTINE_SUSPENDED
 * unchanged or wraps any finished value in a Result.
 */
package app.ads;

public final class UrlTrackContinuation extends fw.ContinuationImpl {
    public final UrlTracker delegate;
    public StringCallback2 items;
    public UrlArgs owner;
    public Object result;
    public int state;

    public UrlTrackContinuation(UrlTracker tracker, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.track(null, null, null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
