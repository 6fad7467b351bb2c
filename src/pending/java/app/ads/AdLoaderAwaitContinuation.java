/*
 * Resumption frame for AdLoader2.awaitResult. On resume it stores the incoming value, sets the
 * highest bit of state, and calls awaitResult again with itself. A COROUTINE_SUSPENDED return is
 * passed back unchanged, and any finished value is wrapped in a new Result.
 */
package app.ads;

public final class AdLoaderAwaitContinuation extends fw.ContinuationImpl {
    public final AdLoader2 delegate;
    public yw.u_2 job;
    public Object result;
    public int state;

    public AdLoaderAwaitContinuation(AdLoader2 loader, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.awaitResult(null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
