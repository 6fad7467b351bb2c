/*
 * Resumption frame for CacheRepository2.downloadFile. When resumed, it stores the value, sets the
 * highest bit of state, and calls downloadFile again with placeholder arguments and itself.
 * COROUTINE_SUSPENDED is returned as is, and any other outcome is wrapped in a Result.
 */
package app.ads;

import java.io.File;

public final class CacheDownloadContinuation extends fw.ContinuationImpl {
    public final CacheRepository2 delegate;
    /**
     * The two File fields hold files that downloadFile keeps across suspension.
     */
    public File file1;
    public File file2;
    public Object result;
    public int state;

    public CacheDownloadContinuation(CacheRepository2 repository, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.downloadFile(null, null, 0L, 0L, null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
