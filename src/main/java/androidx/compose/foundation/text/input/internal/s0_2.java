/*
 * Marks the edit text as a delegate for stylus handwriting that starts in another view.
 */
package androidx.compose.foundation.text.input.internal;

import android.widget.EditText;

public final class s0_2 {
    public static void d(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
