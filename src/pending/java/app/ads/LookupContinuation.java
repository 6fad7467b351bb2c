/*
 * Stores the state of a suspended getCachedJson call on CachedJsonReader: one String local, the
 * resume value and the label.
 */
package app.ads;

import java.io.Serializable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final CachedJsonReader this$0;

    public LookupContinuation(CachedJsonReader jsonReader, ContinuationImpl type) {
        super(type);
        this.this$0 = jsonReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags a resumed call. A suspension marker is returned unchanged,
        // and other results are wrapped.
        this.label |= Integer.MIN_VALUE;
        Serializable cachedJson = this.this$0.getCachedJson(null, this);
        if (cachedJson == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return cachedJson;
        }
        return new yv.s_2(cachedJson);
    }
}
