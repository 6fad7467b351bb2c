/*
 * Stores a Context and an integer mode when built, and on each run passes both unchanged to
 * ContextModeHandler.handle, mode first.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.utils.ThrowableRunnable;

public final class ContextRunnable implements ThrowableRunnable {

    public final Context context;
    public final int mode;

    public ContextRunnable(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ContextModeHandler.handle(mode, context);
    }
}
