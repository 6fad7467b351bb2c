/*
 * Supplies PackageManager resolve flags set to MATCH_DEFAULT_ONLY, wrapped in the ResolveInfoFlags
 * type.
 */
package app.ads;

import android.content.pm.PackageManager;

public final class ResolveFlags {
    public static PackageManager.ResolveInfoFlags defaultFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }
}
