/*
 * Shares one constant: the seconds in seven days, 7 × 86400 = 604800.
 */
package app.ads;

import java.util.concurrent.TimeUnit;

public interface CacheConstants {
    int WEEK_IN_SECONDS = (int) TimeUnit.DAYS.toSeconds(7);
}
