package androidx.activity;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/** A window call of API 28 kept out of line for the screens that call it on 28 and above. */
public final class o_2 {
    private o_2() {
    }

    /** Lets the window lay out into the display cutout on the short edges, as a full screen does. */
    @RequiresApi(Build.VERSION_CODES.P)
    public static void c(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
