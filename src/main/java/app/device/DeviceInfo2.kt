/*
 * Collects device, app and identifier values for other components. Build fields, locale, density
 * and time zone are read once, when the object is built. The advertising id, limit-ad-tracking
 * flag, Firebase instance id and adjustId are filled in later by coroutines on the default scope.
 * Until those coroutines finish, these four stay null or false. Build it only after
 * Modules.initialize has set up lifecycle and identification.
 */
package app.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import app.coroutines.CoroutineScopes
import crashlytics.CrashlyticsLogger
import identification.Identification
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleComponent
import app.lifecycle.LifecycleImpl
import com.lorrafen.solitaire.klondike.free.R
import java.util.Locale
import java.util.TimeZone

class DeviceInfo2(context: Context) {

    companion object {
        /**
         * For example, Point(1080, 2340) gives "1080x2340", and a null point gives "unknown".
         */
        internal fun formatScreenSize(point: Point?) =
            point?.run { "${x}x${y}" } ?: "unknown"
    }

    private val context = context

    /**
     * The cast throws ClassCastException if the factory's instance is not a LifecycleComponent.
     */
    private val sessionTracker = (LifecycleImpl.factory.getInstance() as LifecycleComponent).sessionTracker
    val sdkVersion = "5.22.0"
    val sdkVersionStream = "${sdkVersion}-streamB"
    val streamName = "streamB"
    val appName: String = context.getString(R.string.app_name)

    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val packageName: String = context.packageName

    private val lazyDeviceId = lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }
    private val lazyAppName = lazy { context.getString(R.string.app_name) }
    val appPackage: String = context.packageName
    private val lazyUserAgent = lazy { System.getProperty("http.agent").orEmpty() }
    /**
     * This yields an empty string when the service is missing or has no operator name.
     */
    private val lazyNetworkInfo = lazy {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName.orEmpty()
    }
    private val lazyScreenInfo = lazy {
        // If the window service is missing, the point keeps its default of 0,0 and the result is
        // "0x0".
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getRealSize(size)
        formatScreenSize(size)
    }
    /**
     * Only exact bucket values match. For example, 480 gives "XXHDPI", but 420 or 560 give
     * "unknown".
     */
    val densityName: String = when (context.resources.displayMetrics.densityDpi) {
        120 -> "LDPI"
        160 -> "MDPI"
        213 -> "TV"
        240 -> "HDPI"
        320 -> "XHDPI"
        480 -> "XXHDPI"
        640 -> "XXXHDPI"
        else -> "unknown"
    }
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * The raw offset leaves out daylight saving. For example, 19800000 ms gives 5.5.
     */
    val timezoneOffsetHours: Float = TimeZone.getDefault().rawOffset / 3600000.0f
    var adId: String? = null
    var firebaseInstanceId: String? = null
    var adjustId: String? = null
    var limitAdTracking: Boolean = false
    init {
        val identification = Identification.getInstance()
        // runCatching swallows each failure, so that field simply keeps its default.
        CoroutineScopes.defaultScope.launch {
            runCatching { identification.gaidSession() }
                .onSuccess { adId = it }
            runCatching { identification.getAdInfoState()().isLimitAdTrackingEnabled }
                .onSuccess { limitAdTracking = it }
        }

        // The try only catches errors thrown while the flow is built and launched. Errors raised
        // later inside the running collector are not caught here.
        try {
            identification.firebaseInstanceIdFlow
                .onEach { firebaseInstanceId = it }
                .launchIn(CoroutineScopes.defaultScope)
        } catch (e: Exception) {
            CrashlyticsLogger.report(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        try {
            identification.getAdInfoFlow()
                .onEach { adjustId = it }
                .launchIn(CoroutineScopes.defaultScope)
        } catch (e: Exception) {
            CrashlyticsLogger.report(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    /**
     * The first read runs System.getProperty, and later reads return the cached value. A missing
     * property becomes "".
     */
    val userAgent: String
        get() = lazyUserAgent.value
}
