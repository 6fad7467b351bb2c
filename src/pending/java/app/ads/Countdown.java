/*
 * Immutable value pairing a duration with a delay. Two instances are equal only when both longs
 * match, and hashing and text output use the same two fields.
 */
package app.ads;

public final class Countdown {
    public final long duration;
    public final long delay;

    public Countdown(long duration, long delay) {
        this.duration = duration;
        this.delay = delay;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Countdown)) {
            return false;
        }
        Countdown countdown = (Countdown) object;
        if (this.duration != countdown.duration) {
            return false;
        }
        if (this.delay != countdown.delay) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones. For small non-negative values it
        // equals the value, so duration 3 and delay 2 give 2 + 3 × 31 = 95.
        return Long.hashCode(this.delay) + Long.hashCode(this.duration) * 31;
    }

    @Override
    public final String toString() {
        // The result reads like Countdown(duration=3, delay=2).
        StringBuilder builder = new StringBuilder("Countdown(duration=");
        builder.append(this.duration);
        builder.append(", delay=");
        return android.support.v4.media.session.e.c(builder, this.delay, ")");
    }
}
