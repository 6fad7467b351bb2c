/*
 * Value type with no state: all instances are equal, share one hash and print a fixed audio focus
 * type of 3.
 */
package app.ads;

public final class InterruptionConfig {
    public InterruptionConfig() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any two InterruptionConfig objects compare equal, because there is no field to compare.
        if (!(o instanceof InterruptionConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(3);
    }

    @Override
    public final String toString() {
        return "InterruptionConfig(audioFocusType=3)";
    }

    // The audio focus type is fixed, so the argument is ignored.
    public InterruptionConfig(int audioFocusType) {}
}
