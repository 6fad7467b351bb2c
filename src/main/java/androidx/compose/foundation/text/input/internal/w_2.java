/*
 * Holds one static method that takes no arguments and returns immediately.
 */
package androidx.compose.foundation.text.input.internal;

public final class w_2 {
    public static void d() {
    }
}
