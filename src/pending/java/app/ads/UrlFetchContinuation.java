/*
 * Keeps the state of a suspended fetchCachedFileAsString call on CacheRepository2: an object
 * local, a URL, a String, a long, the resume value and the label.
 */
package app.ads;

import java.net.URL;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlFetchContinuation extends ContinuationImpl {
    public Object L$0;
    public URL L$1;
    public String L$2;
    public long J$0;
    public Object result;
    public int label;
    public final CacheRepository2 this$0;

    public UrlFetchContinuation(CacheRepository2 cacheRepository, ContinuationImpl type) {
        super(type);
        this.this$0 = cacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering the repository method. COROUTINE_SUSPENDED
        // goes back up as is, and any finished value is wrapped.
        this.label |= Integer.MIN_VALUE;
        Object fetchCachedFileAsString = this.this$0.fetchCachedFileAsString(null, 0L, null, this);
        if (fetchCachedFileAsString == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchCachedFileAsString;
        }
        return new yv.s_2(fetchCachedFileAsString);
    }
}
