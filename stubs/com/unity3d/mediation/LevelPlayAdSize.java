// Stand-in for the Unity LevelPlay banner sizes.
package com.unity3d.mediation;

import android.content.Context;

public final class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);
    public static final LevelPlayAdSize LARGE = new LevelPlayAdSize(320, 90);
    public static final LevelPlayAdSize MEDIUM_RECTANGLE = new LevelPlayAdSize(300, 250);
    public static final LevelPlayAdSize LEADERBOARD = new LevelPlayAdSize(728, 90);

    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive size of the given width in dp, with the standard banner height for it. */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context, int widthDp) {
        return new LevelPlayAdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public static LevelPlayAdSize createCustomSize(int width, int height) {
        return new LevelPlayAdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
