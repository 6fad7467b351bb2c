/*
 * Resumption frame for PlayerService.prepare. When resumed, it records the value, sets the highest
 * bit of state, and calls prepare again with null arguments and itself. It returns
 * COROUTINE_SUSPENDED unchanged or wraps a finished value in a Result. The config and context
 * fields hold data kept across suspension.
 */
package app.ads;

import android.content.Context;

public final class PlayerPrepareContinuation extends fw.ContinuationImpl {
    public AdFetcher config;
    public Context context;
    public final PlayerService delegate;
    public Object result;
    public int state;

    public PlayerPrepareContinuation(PlayerService playerService, fw.ContinuationImpl continuation) {
        super(continuation);
        this.delegate = playerService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.delegate.prepare(null, null, null, this);
        if (outcome == ew.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new yv.Result(outcome);
    }
}
