/*
 * Adapts a text field state change listener so that notifications go through the transformed
 * state. On each change, the wrapped listener, the transformed state, both text values and the
 * flag are passed to the static TransformedTextFieldState.a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class e1_2 implements TextFieldState.NotifyImeListener {
    public final TextFieldState.NotifyImeListener a;
    public final TransformedTextFieldState b;

    /**
     * The constructor takes the state first and the listener second, the reverse of the order in
     * which the fields are stored.
     */
    public e1_2(TransformedTextFieldState transformedTextFieldState, TextFieldState.NotifyImeListener notifyImeListener) {
        this.a = notifyImeListener;
        this.b = transformedTextFieldState;
    }

    @Override
    public final void onChange(TextFieldCharSequence textFieldCharSequence, TextFieldCharSequence textFieldCharSequence2, boolean z) {
        TransformedTextFieldState.a(this.a, this.b, textFieldCharSequence, textFieldCharSequence2, z);
    }
}
