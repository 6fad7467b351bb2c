/*
 * Creates a request builder for leaving a custom audience, and adds one visible line's bounds to a
 * cursor anchor info builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.view.inputmethod.CursorAnchorInfo;

public final class m_2 {
    public static LeaveCustomAudienceRequest.Builder a() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static void c() {
    }

    /**
     * The arguments go through in order as left, top, right and bottom; each call adds one more
     * line.
     */
    public static void d(CursorAnchorInfo.Builder builder, float f, float f2, float f3, float f4) {
        builder.addVisibleLineBounds(f, f2, f3, f4);
    }
}
