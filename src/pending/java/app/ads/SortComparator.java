/*
 * Comparator whose behaviour is fixed by kind. Kind 0 orders files by last-modified time, and
 * every other kind compares waterfall ad units through a helper.
 */
package app.ads;

import io.bidmachine.protobuf.Waterfall;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            // Ascending order puts the oldest file first: times 100 and 200 compare to a negative
            // value. A missing file reports 0, so it sorts before all existing files.
            case 0:
                File file1 = (File) first;
                File file2 = (File) second;
                return Long.valueOf(file1.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
            default:
                return io.bidmachine.ads.networks.gam_dynamic.x.f((Waterfall.Configuration.AdUnit) first,
                        (Waterfall.Configuration.AdUnit) second);
        }
    }
}
