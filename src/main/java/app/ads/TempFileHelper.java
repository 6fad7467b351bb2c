/*
 * Builds a sibling path with a .tmp suffix, returning null if either argument is null.
 */
package app.ads;

import java.io.File;

public final class TempFileHelper {
    public static File tempFileFor(File dir, String baseName) {
        if (dir == null || baseName == null) return null;
        return new File(dir, baseName + ".tmp");
    }
}
