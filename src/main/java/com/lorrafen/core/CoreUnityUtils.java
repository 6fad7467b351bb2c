/*
 * Measures keyboard, status bar and navigation bar heights in pixels for Unity, and converts dp to
 * pixels. Init attaches a window-insets listener to the activity's decor view once, on the UI
 * thread. Every insets dispatch then stores the latest insets and keyboard bottom in static
 * fields. GetKeyboardHeight reads those fields on API 30 and later; on older versions it measures
 * the keyboard directly and adds the navigation bar height.
 */
package com.lorrafen.core;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

@Keep
public class CoreUnityUtils {
    /**
     * Last keyboard bottom inset in pixels, written on the UI thread by each insets dispatch.
     */
    private static int imeBottomPx = 0;
    private static volatile boolean inited = false;
    private static WindowInsets insetsStatic;

    public static void attachInsetsListenerOnUiThread(final Activity activity) {
        initOnUiThread(activity);
    }

    private static void initOnUiThread(Activity activity) {
        attachInsetsListener(activity);
    }

    @Keep
    public static int GetKeyboardHeight() {
        Init();
        // On API 30+ this is the value cached by the last dispatch, which stays 0 until the
        // listener is attached and the requested insets arrive.
        if (Build.VERSION.SDK_INT >= 30) {
            return imeBottomPx;
        }
        int legacy = getImeBottomLegacy();
        if (legacy <= 0) {
            return legacy;
        }
        // Only a positive legacy height gets the navigation bar height added; with no cached
        // insets that addition is 0, so 700 stays 700.
        return legacy + GetNavigationBarHeight(insetsStatic, UnityPlayer.currentActivity.getWindow().getDecorView());
    }

    @Keep
    public static int GetStatusBarHeight() {
        // Looks up the platform status_bar_height dimen and falls back to 0 if the resource is
        // missing.
        int identifier = UnityPlayer.currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return UnityPlayer.currentActivity.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    @Keep
    public static int PointsToPixels(int points) {
        Activity activity = UnityPlayer.currentActivity;
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the input is treated as dp: 10 at density 2.75
        // gives 27.5, which the cast cuts to 27.
        float pixels = TypedValue.applyDimension(1, points, metrics);
        return (int) pixels;
    }

    public static void Init() {
        if (inited) {
            return;
        }
        // The flag is set before attaching, so later calls return at once even while the attach is
        // still queued.
        inited = true;
        Activity activity = UnityPlayer.currentActivity;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CoreUnityUtils.attachInsetsListenerOnUiThread(activity);
                }
            });
        } else {
            attachInsetsListener(activity);
        }
    }

    private static void attachInsetsListener(Activity activity) {
        View insetsRoot = activity.getWindow().getDecorView();
        insetsRoot.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                return CoreUnityUtils.applyWindowInsets(view, windowInsets);
            }
        });
        insetsRoot.requestApplyInsets();
    }

    public static WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        return onApplyWindowInsets(view, insets);
    }

    private static WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        insetsStatic = insets;
        imeBottomPx = getImeBottom(insets, v);
        // Setting a listener replaces the view's own insets handling, so the view's default is
        // still called here and its result returned.
        return v.onApplyWindowInsets(insets);
    }

    @Keep
    private static int GetNavigationBarHeight(WindowInsets insets, View v) {
        if (insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        }
        Resources res = v.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = res.getDimensionPixelSize(resourceId);
            if (height > 0) {
                return height;
            }
        }
        // Without the dimen, the bar height is taken as full display height minus app height, e.g.
        // 2400 - 2256 = 144; any failure gives 0.
        try {
            DisplayMetrics realMetrics = new DisplayMetrics();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = v.getDisplay();
            if (display != null) {
                display.getRealMetrics(realMetrics);
                display.getMetrics(displayMetrics);
                return Math.max(0, realMetrics.heightPixels - displayMetrics.heightPixels);
            }
            return 0;
        } catch (Throwable th) {
            return 0;
        }
    }

    private static int getImeBottom(WindowInsets insets, View v) {
        if (insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            return imeInsets.bottom;
        }
        return getImeBottomLegacy();
    }

    private static int getImeBottomLegacy() {
        if (Build.VERSION.SDK_INT >= 30) {
            return 0;
        }
        View v = UnityPlayer.currentActivity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService("input_method");
        if (imm != null) {
            try {
                // Reflective call on InputMethodManager; any exception or a non-positive result
                // falls through to the frame measurement.
                Method m = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight", new Class[0]);
                Object res = m.invoke(imm, new Object[0]);
                int visible = ((Integer) res).intValue();
                if (visible > 0) {
                    return visible;
                }
            } catch (Exception e) {
            }
        }
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        int imeBottom = Math.max(0, v.getRootView().getHeight() - r.bottom);
        // A gap under 100 dp counts as no keyboard: at density 3, anything up to 300 px returns 0.
        return imeBottom > ((int) (v.getResources().getDisplayMetrics().density * 100.0f)) ? imeBottom : 0;
    }
}
