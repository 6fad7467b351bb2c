/*
 * Resumes CacheRepository2.fetch. invokeSuspend stores the result, sets the top bit of label and
 * calls fetch again with a null first argument, a zero long and this frame.
 */
package app.ads;

import java.io.Serializable;
import java.net.MalformedURLException;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlContinuation extends ContinuationImpl {
    public Object url;
    public Serializable key;
    public Object source;
    public Object target;
    public Object extra;
    public long startTime;
    public Object result;
    public int label;
    public final CacheRepository2 owner;

    public UrlContinuation(CacheRepository2 cacheRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cacheRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objA = this.owner.fetch(null, 0L, this);
        // The suspension marker is returned unchanged; otherwise the outcome is wrapped in
        // kotlin.Result, so success and failure reach the caller as a value.
        return objA == CoroutineSingletons.COROUTINE_SUSPENDED ? objA : new Result<>(objA);
    }
}
