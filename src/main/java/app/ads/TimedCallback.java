/*
 * Declares callbacks that run a Function0 action when ready or after a given delay.
 */
package app.ads;

import kotlin.jvm.functions.Function0;

public interface TimedCallback {
    void onReady(Function0 action);

    void scheduleAfter(long delay, Function0 action);
}
