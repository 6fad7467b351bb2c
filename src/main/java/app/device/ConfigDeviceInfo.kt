package app.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import app.util.getVersionName
import java.util.TimeZone

/**
 * What the config request tells the server of the app and the device, read when the request is
 * made. The ids are those identification has by then (null where it has none yet).
 */
internal class ConfigDeviceInfo(
    val context: Context,
    val sessionTracker: tk.SessionTracker,
    newSessionTracker: valrivik.SessionTracker,
    val adId: String?,
    val advertisingId: String?,
    val installationId: String?,
    val limitedAdTracking: Boolean,
) {
    /** The new-session tracker in the form the request reads it: `newSessionTracker.session.id`. */
    class NewSessions(val session: valrivik.Session2)

    val newSessionTracker = NewSessions(newSessionTracker.getSession())

    val appVersion: String = context.getVersionName()
    val appVersionCode: Long = runCatching {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    }.getOrDefault(0L)
    val moduleVersion: String = "5.22.0"
    val moduleType: String = "streamB"
    val bundleId: String = context.packageName
    val installer: String? = runCatching {
        @Suppress("DEPRECATION")
        context.packageManager.getInstallerPackageName(context.packageName)
    }.getOrNull()

    val brand: String = Build.BRAND
    val codename: String = Build.DEVICE
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val density: String = context.resources.displayMetrics.densityDpi.toString()
    val platform: String = "android"
    val type: String = if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
    val screenResolution: String = Point().let { size ->
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getRealSize(size)
        "${size.x}x${size.y}"
    }
    val osVersion: String = Build.VERSION.RELEASE

    /** Hours from UTC, daylight saving time left out: 19800000 ms gives 5.5. */
    val utcOffset: Float = TimeZone.getDefault().rawOffset / 3600000f
}
