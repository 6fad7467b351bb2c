package com.moloco.sdk.acm.db;

/** A process-wide flag the ad preferences keep out of line. */
public final class a_2 {
    private a_2() {
    }

    /** Firebase Analytics was on in this process: switching it off takes effect after a restart. */
    public static boolean a;
}
