package com.amazon.device.ads;

import com.lorrafen.edm.AppUtils;

/**
 * Runnables of several callers in one class, selected by kind; the one the project calls, kind 3,
 * fetches the Adjust id into target[0] for AppUtils.getAdjustIdWithTimeout.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            AppUtils.fetchAdjustIdInto((String[]) target);
        }
    }
}
