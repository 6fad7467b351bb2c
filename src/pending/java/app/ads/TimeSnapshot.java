/*
 * Immutable value holding three long clock readings: wall time, a nanosecond counter and uptime.
 * It compares equal only on all three, hashes the same fields and prints them in a labelled
 * string.
 */
package app.ads;

public final class TimeSnapshot {
    public final long currentTimeMillis;
    public final long nanoTime;
    public final long uptimeMillis;

    public TimeSnapshot(long currentTimeMillis, long nanoTime, long uptimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        this.nanoTime = nanoTime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeSnapshot)) {
            return false;
        }
        TimeSnapshot other = (TimeSnapshot) o;
        long otherCurrentTimeMillis = other.currentTimeMillis;
        // All three fields must match, so two snapshots with equal wall time but nanoTime 5 and 6
        // are unequal.
        if (currentTimeMillis != otherCurrentTimeMillis) {
            return false;
        }
        if (nanoTime != other.nanoTime) {
            return false;
        }
        return uptimeMillis == other.uptimeMillis;
    }

    @Override
    public final int hashCode() {
        // Starts from currentTimeMillis's hash times 31, folds in nanoTime with a factor of 31
        // through the helper, then adds uptimeMillis's hash.
        int hash = androidx.compose.foundation.gestures.c_2.d(Long.hashCode(currentTimeMillis) * 31, 31, nanoTime);
        return Long.hashCode(uptimeMillis) + hash;
    }

    @Override
    public final String toString() {
        // The printed label is TimeSourceBodyFields, not the class name, so logs show that prefix.
        return android.support.v4.media.session.e.c(new StringBuilder("TimeSourceBodyFields(currentTimeMillis=")
                .append(currentTimeMillis).append(", nanoTime=").append(nanoTime).append(", uptimeMillis="), uptimeMillis, ")");
    }
}
