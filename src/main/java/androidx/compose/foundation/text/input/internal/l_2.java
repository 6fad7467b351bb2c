/*
 * Two platform helpers: one returns a new editor bounds info builder, and the other applies a line
 * break configuration to a static layout builder before it is built.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;
import android.view.inputmethod.EditorBoundsInfo;

public final class l_2 {
    public static EditorBoundsInfo.Builder a() {
        return new EditorBoundsInfo.Builder();
    }

    public static void b(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
