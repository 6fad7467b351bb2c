/*
 * Runnable that chooses its action from kind: 0 sends swipe inputs through CrashlyticsUtils, 1
 * calls o_2.b_2.a(), and any other value calls L3.R().
 */
package com.lorrafen.edm;

import com.inmobi.media.L3;

import io.bidmachine.o_2;

public final class TaskRunner implements Runnable {
    public final int kind;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CrashlyticsUtils.sendSwipeInputs();
                return;
            case 1:
                o_2.b_2.a();
                return;
            default:
                L3.R();
                return;
        }
    }
}
