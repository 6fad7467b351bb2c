/*
 * Gives Unity code the screen density and control over the status bar of the activity Unity is
 * running in. Each public no-argument method reads UnityPlayer.currentActivity once and posts the
 * change to that activity's UI thread, where window and view changes must be made. The matching
 * apply methods make the change at once, so they expect to be called on the UI thread. Show and
 * hide toggle the window's full-screen flag, while the light pair sets or clears the
 * light-status-bar bit on the root view.
 */
package com.lorrafen;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class DeviceHelper {
    public static float getNativeScale() {
        Activity activity = UnityPlayer.currentActivity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // density is dots per inch over 160, so a 480 dpi screen gives 3.0; callers multiply by it
        // to turn dp into pixels.
        float scale = metrics.density;

        return scale;
    }

    public static void showStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyShowStatusBar(currentActivity));
    }

    public static void applyShowStatusBar(Activity activity) {
        showStatusBar2(activity);
    }

    private static void showStatusBar2(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyHideStatusBar(currentActivity));
    }

    public static void applyHideStatusBar(Activity activity) {
        hideStatusBar2(activity);
    }

    private static void hideStatusBar2(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLightStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applySetLightStatusBar(currentActivity));
    }

    public static void applySetLightStatusBar(Activity activity) {
        setLightStatusBar2(activity);
    }

    private static void setLightStatusBar2(Activity activity) {
        View view = activity.findViewById(android.R.id.content).getRootView();
        int flags = view.getSystemUiVisibility();
        // OR-ing keeps every other system UI bit already set; this bit asks for dark status bar
        // icons.
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(flags);
        // Both the light and clear paths leave the bar transparent, so the two differ only in the
        // icon bit.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void clearLightStatusBar() {
        Activity currentActivity = UnityPlayer.currentActivity;
        currentActivity.runOnUiThread(() -> applyClearLightStatusBar(currentActivity));
    }

    public static void applyClearLightStatusBar(Activity activity) {
        clearLightStatusBar2(activity);
    }

    private static void clearLightStatusBar2(Activity activity) {
        View view = activity.findViewById(android.R.id.content).getRootView();
        int flags = view.getSystemUiVisibility();
        // AND with the complement clears just this bit and leaves the rest untouched.
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(flags);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
