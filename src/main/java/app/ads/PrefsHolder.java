/*
 * Keeps one SharedPreferences instance in a public final field set once at construction.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences preferences;

    public PrefsHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
