/*
 * Holds only an integer selector and runs one of two static, argument-free calls: 0 picks device
 * registration, and every other value, negatives included, picks Cb.a(). No target is stored, so
 * instances differ only by that selector.
 */
package com.amazon.device.ads;

import com.inmobi.media.Cb;

/** Runs one of two deferred static callbacks, selected by variant. */
public final class RegistrationDispatchRunnable implements Runnable {
    /**
     * Final, so one instance always runs the same call.
     */
    public final int variant;

    public RegistrationDispatchRunnable(int variant) {
        this.variant = variant;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                DtbDeviceRegistration.a();
                return;
            default:
                Cb.a();
                return;
        }
    }
}
