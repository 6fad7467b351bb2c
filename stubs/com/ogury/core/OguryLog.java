// Stand-in for the Ogury SDK's log switch: the level set is only kept.
package com.ogury.core;

public final class OguryLog {
    public enum Level { DEBUG, ERROR }

    /** The last level enabled, kept for tests. */
    public static volatile Level level;

    private OguryLog() {}

    public static void enable(Level value) {
        level = value;
    }
}
