/*
 * Coroutine body that reports a volume change to the player's video events. Any Exception is
 * caught and logged together with the attempted volume, so the failure goes no further.
 */
package app.ads;

import dw.Continuation;
import ew.CoroutineSingletons;
import fw.SuspendLambda;
import nw.Function2;
import yv.ResultKt;
import yv.Unit;
import yw.CoroutineScope;

public final class VolumeChangeAction extends SuspendLambda implements Function2 {
	public final VideoEventsHolder player;
	public final float volume;
	public VolumeChangeAction(VideoEventsHolder player, float volume, Continuation completion) {
		super(2, completion);
		this.player = player;
		this.volume = volume;
	}
	@Override
	public final Continuation create(Object value, Continuation completion) {
		// The value argument is ignored. Each call returns a fresh action carrying the same player
		// and volume, tied to the given completion.
		return new VolumeChangeAction(this.player, this.volume, completion);
	}
	@Override
	public final Object invoke(Object scope, Object completion) {
		// Creates a new instance and runs its body directly; that body never suspends, so the
		// action finishes in this single call.
		return ((VolumeChangeAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}
	@Override
	public final Object invokeSuspend(Object result) {
		float volume = this.volume;
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// If the coroutine was resumed with a failure, this throws before the volume is reported.
		ResultKt.throwOnFailure(result);
		try {
			this.player.videoEvents.volumeChange(volume);
		} catch (Exception e) {
			Log2.e("Viewability video player volume failed to update to " + volume + ".", e);
		}
		return Unit.INSTANCE;
	}
}
