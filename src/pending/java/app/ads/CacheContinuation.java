/*
 * Resumes CacheRepository2.cleanUp. invokeSuspend stores the incoming result, sets the top bit of
 * label and then re-enters cleanUp with this object as the frame.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public CacheRepository2 cache;
    public ix.a_2 lock;
    public Object result;
    public int label;
    public final CacheRepository2 owner;

    public CacheContinuation(CacheRepository2 cacheRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cacheRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.cleanUp(this);
    }
}
