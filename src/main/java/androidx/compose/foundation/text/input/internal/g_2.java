/*
 * Holds one static method that takes no arguments and returns immediately.
 */
package androidx.compose.foundation.text.input.internal;

public final class g_2 {
    public static void b() {
    }
}
