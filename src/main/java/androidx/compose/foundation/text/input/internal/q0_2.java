/*
 * Sets the surface view's surface lifecycle mode to the fixed value 2.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.SurfaceView;

public final class q0_2 {
    public static void c(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
