// Stand-in for an ironSource SDK internal: EdmTask's second kind calls it, which nothing in the
// project constructs; it does nothing.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;

public class Na {
    public static void g(Na target, long timeout, LevelPlayAdError error) {
    }
}
