/*
 * Immutable, publicly readable holder of a single SharedPreferences reference that the constructor
 * fixes.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefsWrapper {
    public final SharedPreferences preferences;

    public PrefsWrapper(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
