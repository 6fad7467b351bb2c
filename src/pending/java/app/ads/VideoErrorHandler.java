/*
 * Acts as the coroutine exception handler for a VideoRenderable. Each uncaught error is logged,
 * turned into a PlayerError.Failure, delivered to any waiting continuation and then passed to the
 * listener holder.
 */
package app.ads;

import app.player.PlayerError;

import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class VideoErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final VideoRenderable owner;

    public VideoErrorHandler(VideoRenderable videoRenderable) {
        super(CoroutineExceptionHandler.Key);
        this.owner = videoRenderable;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Logger2.error("Failed to perform video operation", th);
        // A Failure is reused as it is; any other throwable becomes Unknown, carrying its message
        // and the original throwable.
        PlayerError.Failure failure = th instanceof PlayerError.Failure ? (PlayerError.Failure) th : new PlayerError.Failure.Unknown(th.getMessage(), th);
        VideoRenderable videoRenderable = this.owner;
        CancellableContinuation cancellableContinuation = videoRenderable.pendingContinuation;
        if (cancellableContinuation != null) {
            // Only an active continuation is resumed, and it is resumed with the failure so the
            // suspended caller receives it as an exception.
            if (!cancellableContinuation.isActive()) {
                cancellableContinuation = null;
            }
            if (cancellableContinuation != null) {
                cancellableContinuation.resumeWith(ResultKt.createFailure(failure));
            }
        }
        // Cleared even when nothing was resumed, so a later error cannot resume the same
        // continuation a second time.
        videoRenderable.pendingContinuation = null;

        PlayerListenerHolder playerListenerHolder = (PlayerListenerHolder) videoRenderable.listenerHolder;
        if (playerListenerHolder != null) {
            playerListenerHolder.setOptions(failure);
        }
    }
}
