/*
 * Resumption frame for AdLoader2.fetch. When resumed, it records the value, sets the highest bit
 * of state, and calls fetch again with null arguments and itself. The suspension marker passes
 * through unchanged, and any other outcome is wrapped in a Result.
 */
package app.ads;

public final class AdLoaderFetchContinuation extends fw.ContinuationImpl {
    public final AdLoader2 delegate;
    /**
     * The owner, string, long and value fields hold data that fetch keeps between its suspension
     * points.
     */
    public AdLoader2 owner;
    public String spilledString;
    public long spilledLong;
    public yw.u_2 spilledValue;
    public Object result;
    public int state;

    public AdLoaderFetchContinuation(AdLoader2 loader, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.fetch(null, null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
