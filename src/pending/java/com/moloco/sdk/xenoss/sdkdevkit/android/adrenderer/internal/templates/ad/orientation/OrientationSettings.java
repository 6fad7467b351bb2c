/*
 * Immutable pair of an orientation and a flag saying whether the orientation may change, with
 * value equality over both fields; RendererWebView seeds its orientation holder with the
 * no-argument form.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

import androidx.compose.animation.c_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrientationSettings {
    public final boolean allowOrientationChange;
    @NotNull
    public final Orientation orientation;

    /**
     * Defaults to Orientation.None with changes allowed, the same pair RendererWebView starts
     * from.
     */
    public OrientationSettings() {
        Orientation orientation = Orientation.None;
        this.orientation = orientation;
        this.allowOrientationChange = true;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrientationSettings)) {
            return false;
        }
        OrientationSettings orientationSettings = (OrientationSettings) obj;
        // orientation is compared by reference, so two instances are equal only when they hold the
        // identical constant and the same flag.
        if (this.orientation != orientationSettings.orientation || this.allowOrientationChange != orientationSettings.allowOrientationChange) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, which keeps it consistent with equals; for an orientation
        // hashing to h, true gives 31*h + 1 and false gives 31*h, with int overflow wrapping
        // silently.
        return (this.allowOrientationChange ? 1 : 0) + (this.orientation.hashCode() * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("OrientationSettings(orientation=");
        sb.append(this.orientation);
        sb.append(", allowOrientationChange=");
        // Appends the flag and the closing parenthesis
        return c_2.d(sb, this.allowOrientationChange, ')');
    }

    public OrientationSettings(@NotNull Orientation orientation, boolean allowOrientationChange) {
        this.orientation = orientation;
        this.allowOrientationChange = allowOrientationChange;
    }
}
