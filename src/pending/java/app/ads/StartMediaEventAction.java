/*
 * Coroutine body that passes a start event, with its volume and position, to the player's video
 * events. Any Exception is caught and logged rather than thrown, so a failed call does not reach
 * the coroutine's caller.
 */
package app.ads;

import dw.Continuation;
import ew.CoroutineSingletons;
import fw.SuspendLambda;
import nw.Function2;
import yv.ResultKt;
import yv.Unit;
import yw.CoroutineScope;

public final class StartMediaEventAction extends SuspendLambda implements Function2 {
	public final VideoEventsHolder player;
	public final float volume;
	public final float position;
	public StartMediaEventAction(VideoEventsHolder player, float volume, float position, Continuation completion) {
		super(2, completion);
		this.player = player;
		this.volume = volume;
		this.position = position;
	}
	@Override
	public final Continuation create(Object value, Continuation completion) {
		float volume = this.volume;
		float position = this.position;
		return new StartMediaEventAction(this.player, volume, position, completion);
	}
	@Override
	public final Object invoke(Object scope, Object completion) {
		// Builds a fresh instance and runs its body at once; the body never suspends, so the
		// action finishes in this single call.
		return ((StartMediaEventAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}
	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// If the coroutine was resumed with a failure, this throws before any event is sent.
		ResultKt.throwOnFailure(result);
		try {
			this.player.videoEvents.start(this.volume, this.position);
		} catch (Exception e) {
			Log2.e("Start viewability media event failed.", e);
		}
		return Unit.INSTANCE;
	}
}
