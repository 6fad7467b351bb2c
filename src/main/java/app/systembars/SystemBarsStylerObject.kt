package app.systembars

import androidx.fragment.app.FragmentActivity

/** [applySystemBarsStyle] under the name the purpose details screen calls it by. */
object SystemBarsStyler {
    fun applySystemBarsStyle(activity: FragmentActivity, isDarkTheme: Boolean?) =
        app.systembars.applySystemBarsStyle(activity, isDarkTheme)
}
