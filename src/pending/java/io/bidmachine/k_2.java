/*
 * Sets a BottomAppBar's ambient outline shadow colour to 0, which is fully transparent.
 */
package io.bidmachine;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class k_2 {
    public static void b(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
