/*
 * Resumes AdLoader2.load. invokeSuspend stores the result, sets the top bit of resultState and
 * calls load again with a null request and this frame.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public AdLoader2 provider;
    public AdLoader2.LoadRequest phase;
    public ix.f flow;
    public Object result;
    public int resultState;
    public final AdLoader2 owner;

    public ResultContinuation(AdLoader2 adLoader2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adLoader2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
