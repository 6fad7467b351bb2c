/*
 * Resumption frame for CacheRepository2.fetchUrl. On resume it stores the value, sets the highest
 * bit of state, and re-enters fetchUrl with itself. It returns the suspension marker unchanged or
 * wraps any finished value in a Result. The url field keeps the URL across suspension.
 */
package app.ads;

import java.net.URL;

public final class CacheFetchContinuation extends fw.ContinuationImpl {
    public final CacheRepository2 delegate;
    public URL url;
    public Object result;
    public int state;

    public CacheFetchContinuation(CacheRepository2 repository, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.fetchUrl(null, 0L, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
