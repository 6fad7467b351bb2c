/*
 * Returns a new, empty ad data builder from the platform ad services API.
 */
package androidx.compose.foundation.text.input.internal;

public final class f0_2 {
    public static android.adservices.common.AdData.Builder b() {
        return new android.adservices.common.AdData.Builder();
    }
}
