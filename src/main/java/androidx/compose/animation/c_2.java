package androidx.compose.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The layout inflation the ad preferences' lists call out of line (the rest of this class is held). */
public final class c_2 {
    private c_2() {
    }

    public static View b(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater takes parent's context, but the view is inflated against root. attachToRoot
        // decides whether the view is also added to root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
