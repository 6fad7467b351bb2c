/*
 * Sets a BottomAppBar's spot outline shadow colour to 0, which is fully transparent.
 */
package io.bidmachine;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class l_2 {
    public static void b(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
