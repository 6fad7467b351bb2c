/*
 * Resumption frame for ItemProcessor.processItems. On resume it stores the value, sets the highest
 * bit of state, and re-enters processItems with itself. A suspension marker is returned as is, and
 * any other outcome is wrapped in a Result. The items list and owner are kept across suspension.
 */
package app.ads;

import java.util.ArrayList;

public final class ProcessItemsContinuation extends fw.ContinuationImpl {
    public final ItemProcessor delegate;
    public ArrayList items;
    public ItemProcessor owner;
    public Object result;
    public int state;

    public ProcessItemsContinuation(ItemProcessor processor, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.processItems(null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
