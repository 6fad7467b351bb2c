/*
 * Unity-facing helpers that show or hide the status bar through UnityPlugin and restyle it on
 * Unity's current activity. SetStatusBarStyle forwards to applyStatusBarStyle with a transparent
 * color. applyStatusBarStyle then makes its window changes on the UI thread, setting the icon
 * style through the insets controller from Android M and darkening the bar itself on older
 * versions.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrafen.modules.unity.UnityPlugin;
import com.lorrafen.unity.UnityCallable;
import com.unity3d.player.UnityPlayer;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

@UnityCallable
public class WUtils {

    @UnityCallable
    public static void SetStatusBarStyle(boolean isDark) {
        // The flag is inverted because applyStatusBarStyle's isDark selects dark icons:
        // SetStatusBarStyle(true) passes false, which gives light icons on a transparent bar
        // (color 0).
        applyStatusBarStyle(UnityPlayer.currentActivity, isDark ? false: true,  0);
    }

    @UnityCallable
    public static void ShowStatusBar(boolean isShow) {
        if (isShow) UnityPlugin.ShowStatusBar();
        else UnityPlugin.HideStatusBar();
    }


    public static void applyStatusBarStyle(final Activity activity, final boolean isDark,  final int statusBarColor) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Window window = activity.getWindow();
                if (window == null) return;
                window.setStatusBarColor(statusBarColor);
                // A non-zero color is a real bar background, so the no-limits layout flag is
                // cleared and the window no longer extends beneath the bar.
                if (statusBarColor != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }

                // Before M the icon color cannot be switched, so a request for dark icons over a
                // transparent or white bar darkens the bar instead.
                final int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.M) {
                    final View decorView = window.getDecorView();
                    if (decorView != null) {
                        final WindowInsetsControllerCompat controller =
                                WindowCompat.getInsetsController(window, decorView);
                        if (controller != null) {
                            controller.show(WindowInsetsCompat.Type.statusBars());

                            // true gives dark icons for a light bar.
                            controller.setAppearanceLightStatusBars(isDark);
                        }
                    }
                    if (sdk >= Build.VERSION_CODES.Q) {
                        // Stops the system from adding its own contrast scrim behind a transparent
                        // bar.
                        window.setStatusBarContrastEnforced(false);
                    }
                } else if (isDark) {
                    // Semi-transparent black behind a transparent or white status bar
                    if (statusBarColor == 0 || statusBarColor == 0xffffffff /* Color.WHITE */) {
                        window.setStatusBarColor(Color.parseColor("#80000000"));
                    }
                }
            }
        });
    }
}
