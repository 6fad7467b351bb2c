/*
 * Makes an activity's status and navigation bars transparent and picks light or dark bar icons.
 * The dark choice comes from the argument or, when that is null, from a theme attribute selected
 * by the fullscreen resource flag. On Android 11 and later, unless the manufacturer is Xiaomi or
 * Build has a hasSmartBar method, it uses the insets controller. Every other case falls back to
 * the deprecated system UI flags. Both paths end by clearing the bar colours and, from Android 10,
 * the contrast scrims.
 */
package app.systembars

import android.graphics.Color
import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsets
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import androidx.fragment.app.FragmentActivity
import app.util.hasThemeAttribute
import com.lorrafen.solitaire.klondike.free.R

fun applySystemBarsStyle(activity: FragmentActivity, isDarkTheme: Boolean?) {
    val fullscreen = activity.resources.getBoolean(R.bool.eb_consent_fullscreen)
    // Example: for a null argument, a false fullscreen flag reads the dark background attribute
    // and a true one reads the dark theme attribute.
    val isDarkThemeEnabled = isDarkTheme
        ?: if (!fullscreen) {
            hasThemeAttribute(activity, R.attr.eb_consent_darkBackground)
        } else {
            hasThemeAttribute(activity, R.attr.eb_consent_darkTheme)
        }

    val win = activity.window
    var hasSoftNavBar = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if ("Xiaomi" != Build.MANUFACTURER) {
            try {
                // This is a lookup only and the method is never invoked. Finding it skips the
                // insets controller and sends the call to the legacy flags.
                Build::class.java.getMethod("hasSmartBar")
            } catch (e: NoSuchMethodException) {
                // Lets content draw under the bars, and show brings back any hidden bars.
                win.setDecorFitsSystemWindows(false)
                win.insetsController?.run {
                    show(WindowInsets.Type.systemBars())
                    // The mask limits each call to one flag: 0 clears light icons for a dark
                    // theme, and the flag sets them for a light one.
                    setSystemBarsAppearance(
                        if (isDarkThemeEnabled) 0 else APPEARANCE_LIGHT_STATUS_BARS,
                        APPEARANCE_LIGHT_STATUS_BARS
                    )
                    setSystemBarsAppearance(
                        if (isDarkThemeEnabled) 0 else APPEARANCE_LIGHT_NAVIGATION_BARS,
                        APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
                hasSoftNavBar = true
            }
        }
    }

    // Reached below Android 11, on Xiaomi, or when hasSmartBar exists.
    if (!hasSoftNavBar) {
        @Suppress("DEPRECATION")
        win.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        @Suppress("DEPRECATION")
        win.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (!isDarkThemeEnabled) {
            @Suppress("DEPRECATION")
            win.decorView.systemUiVisibility =
                win.decorView.systemUiVisibility or
                        SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            @Suppress("DEPRECATION")
            win.clearFlags(FLAG_TRANSLUCENT_STATUS or FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    run {
        @Suppress("DEPRECATION")
        win.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        win.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            win.isStatusBarContrastEnforced = false
            win.isNavigationBarContrastEnforced = false
        }
    }
}

/** The same, called on the activity. */
@JvmName("applySystemBarsStyleOn")
fun FragmentActivity.applySystemBarsStyle(isDarkTheme: Boolean?) = applySystemBarsStyle(this, isDarkTheme)
