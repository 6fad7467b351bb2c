/*
 * Resumes RequestService.send. invokeSuspend records the result, sets the top bit of label and
 * calls send again with this frame.
 */
package app.ads;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RequestService owner;

    public StepContinuation(RequestService requestService, ContinuationImpl continuation) {
        super(continuation);
        this.owner = requestService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objB = this.owner.send(null, this);
        // The suspension marker passes through unchanged; any other value is boxed in
        // kotlin.Result for the caller.
        return objB == CoroutineSingletons.COROUTINE_SUSPENDED ? objB : new Result<>(objB);
    }
}
