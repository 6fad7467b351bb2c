/*
 * Runnable that, when run, passes its stored boolean to the target's onNotify. This lets the call
 * be handed to an executor or handler.
 */
package app.ads;

public final class NotifyRunnable implements Runnable {

    public final NotifyTarget listener;
    public final boolean enabled;

    public NotifyRunnable(NotifyTarget notifyTarget, boolean enabled) {
        this.listener = notifyTarget;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.listener.onNotify(this.enabled);
    }
}
