/*
 * Orders cache spans from least to most recently touched and breaks equal timestamps with the
 * span's own ordering.
 */
package app.ads

import com.google.android.exoplayer2.upstream.cache.CacheSpan

internal object CacheSpanComparator : (CacheSpan, CacheSpan) -> Int {
    override fun invoke(span1: CacheSpan, span2: CacheSpan): Int {
        val d = span1.lastTouchTimestamp - span2.lastTouchTimestamp
        // The sign is returned as -1 or 1 rather than the Long difference, which might not fit in
        // an Int.
        return if (d == 0L) span1.compareTo(span2)
        else if (span1.lastTouchTimestamp < span2.lastTouchTimestamp) -1 else 1
    }
}
