/*
 * Inside a coroutine, posts one ViewStateChanged event to the owning VideoRenderable's
 * controller.events, then completes with Unit.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewStateUpdater extends SuspendLambda implements Function2 {
    public final VideoRenderable owner;

    public ViewStateUpdater(VideoRenderable videoRenderable, Continuation continuation) {
        super(2, continuation);
        this.owner = videoRenderable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewStateUpdater(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a copy bound to the passed continuation and runs it immediately; the scope
        // argument is only cast.
        return ((ViewStateUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, so no event is posted in that case.
        ResultKt.throwOnFailure(obj);
        this.owner.controller.events.post(PlayerEvent.ViewStateChanged.INSTANCE);
        return Unit.INSTANCE;
    }
}
