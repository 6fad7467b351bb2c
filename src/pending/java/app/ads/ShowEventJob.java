/*
 * Coroutine body that emits PlayerEvent.Started on its owner's event bus, then completes with
 * Unit. It does not suspend, so the emit finishes before the body returns.
 */
package app.ads;

public final class ShowEventJob extends fw.SuspendLambda implements nw.Function2 {

    public final PlayerService owner;

    public ShowEventJob(PlayerService playerService, dw.Continuation continuation) {
        super(2, continuation);
        this.owner = playerService;
    }

    @Override
    public final dw.Continuation create(Object object, dw.Continuation continuation) {
        // Each launch gets a new instance bound to the same PlayerService.
        return new ShowEventJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        // The scope argument is only cast, and the new instance is started with Unit as its resume
        // value.
        return ((ShowEventJob) create((yw.CoroutineScope) object, (dw.Continuation) completion)).invokeSuspend(yv.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ew.CoroutineSingletons coroutineSingletons = ew.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown before anything is emitted.
        yv.ResultKt.throwOnFailure(object);

        this.owner.eventBus.emit(PlayerEvent.Started.INSTANCE);

        return yv.Unit.INSTANCE;
    }
}
