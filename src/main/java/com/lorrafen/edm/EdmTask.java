/*
 * Runnable whose job is fixed by which constructor built it. Kind 0 holds a Unity object name and
 * method name and runs the timed Adjust id lookup. Kind 1 holds a Na, a long and a
 * LevelPlayAdError and passes them to Na.g. The fields are typed Object and are cast back in run
 * according to kind.
 */
package com.lorrafen.edm;

import com.ironsource.Na;
import com.unity3d.mediation.LevelPlayAdError;

public final class EdmTask implements Runnable {
    public final int kind;
    public final long timeout;
    public final Object target;
    public final Object payload;

    public EdmTask(long timeout, String gameObjectId, String methodName) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = gameObjectId;
        this.payload = methodName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppUtils.getAdjustIdWithTimeout(this.timeout, (String) this.target, (String) this.payload);
                return;
            // kind is set only by the two constructors, so this branch always receives the Na and
            // LevelPlayAdError that kind 1 stored.
            default:
                Na.g((Na) this.target, this.timeout, (LevelPlayAdError) this.payload);
                return;
        }
    }

    public EdmTask(Na target, long timeout, LevelPlayAdError error) {
        this.kind = 1;
        this.target = target;
        this.timeout = timeout;
        this.payload = error;
    }
}
