/*
 * Runs one of two actions on invoke and returns i0_2.a either way. Kind 0 unregisters a broadcast
 * receiver from the config's context. Any other kind passes the controller and a new TimerInitJob
 * for the given ad type to h.c.
 */
package app.coroutines;

import app.alnobex.AlnoBexController;
import com.lorrafen.ads.AdType;
import yv.i0_2;
import yw.h;

public final class ReceiverController implements nw.a_2 {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects a ReceiverConfig target and a BroadcastMonitor.Receiver argument. Other kinds
     * expect an AlnoBexController and an AdType.
     */
    public ReceiverController(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ReceiverConfig) this.target).context.unregisterReceiver((BroadcastMonitor.Receiver) this.argument);
                return i0_2.a;
            default:
                AdType adType = (AdType) this.argument;
                AlnoBexController alnoBexController = (AlnoBexController) this.target;
                h.c(alnoBexController, null, null, new AlnoBexController.TimerInitJob(alnoBexController, adType, null), 3);
                return i0_2.a;
        }
    }
}
