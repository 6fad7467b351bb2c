/*
 * Builds package info flags with none set, and registers a d0_2 back-invoked callback on the
 * dispatcher at priority 0.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

import io.bidmachine.rendering.internal.d0_2;

public final class e {
    public static PackageManager.PackageInfoFlags b() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static void d(OnBackInvokedDispatcher onBackInvokedDispatcher, d0_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
