/*
 * Keeps the state of a suspended fetchCachedFileAsBytes call on CacheRepository2: three object
 * locals, the last resume value and the resume label.
 */
package app.ads;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final CacheRepository2 this$0;

    public FetchContinuation(CacheRepository2 cacheRepository, ContinuationImpl type) {
        super(type);
        this.this$0 = cacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumed call. A COROUTINE_SUSPENDED return goes up as is,
        // and any other result is wrapped.
        this.label |= Integer.MIN_VALUE;
        Object fetchCachedFileAsBytes = this.this$0.fetchCachedFileAsBytes(null, null, this);
        if (fetchCachedFileAsBytes == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchCachedFileAsBytes;
        }
        return new yv.s_2(fetchCachedFileAsBytes);
    }
}
