/*
 * Gathers device, OS and app facts into one object when it is constructed. Most values are read
 * once in init from Build, the Context, display metrics and the default time zone. Version name,
 * version code and two further values are computed only on first access and then cached by lazy.
 * The ad-tracking flag, advertising ID and both identifiers start as false or null. Coroutines in
 * the shared default scope fill them in later, so readers may see those defaults until the
 * coroutines have run.
 */
package app.device

import android.content.Context
import android.os.Build
import app.coroutines.CoroutineScopes
import app.newsession.SessionTracker2
import app.session.SessionTracker
import app.support.LambdaSupplier
import app.support.PropertySupplier
import identification.IdentificationInfo
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class DeviceInfo3(context: Context, identification: IdentificationInfo, sessionTracker: SessionTracker, newSessionTracker: SessionTracker2) {
    val context: Context

    val sessionTracker: SessionTracker

    val newSessionTracker: SessionTracker2

    /** Host application name. */
    val appName: String

    /** OEM name of the device. */
    val device: String

    /** Brand of the device. */
    val brand: String

    /** Manufacturer of the device. */
    val manufacturer: String

    /** Model of the device. */
    val model: String

    /** Platform name - android */
    val platform: String

    /** Android OS version */
    val osVersion: String

    /** Application package name */
    val packageName: String

    val lambdaValue: Lazy<Any?>

    val versionName: Lazy<Any?>

    val versionCode: Lazy<Any?>

    val propertyValue: Lazy<Any?>

    /** Device display density in dots per inch. */
    val densityDpi: String

    /** Raw time zone offset in hours. */
    val timeZoneOffsetHours: Float

    /** Flag indicating if user has enabled limited ad tracking */
    var limitAdTracking: Boolean = false

    /** Google advertising identifier */
    var advertisingId: String? = null

    var primaryIdentifier: String? = null

    var secondaryIdentifier: String? = null

    /** SDK version */
    val sdkVersion: String

    /** Custom stream name. */
    val streamName: String

    init {
        this.context = context
        this.sessionTracker = sessionTracker
        this.newSessionTracker = newSessionTracker
        this.appName = context.getString(2131951790)
        this.device = Build.DEVICE
        this.brand = Build.BRAND
        this.manufacturer = Build.MANUFACTURER
        this.model = Build.MODEL
        this.platform = "android"
        this.osVersion = Build.VERSION.RELEASE
        Locale.getDefault()
        this.packageName = context.packageName
        this.lambdaValue = lazy(LambdaSupplier(this, 1))
        // Resolved on first access by FunctionSupplier kind 0, which casts this object back to
        // DeviceInfo3 and reads the version name from its context.
        this.versionName = lazy(FunctionSupplier(this, 0))
        // ValueSupplier kind 0 does the same for the version code; lazy keeps the first result, so
        // later reads do not query the context again.
        this.versionCode = lazy(ValueSupplier(this, 0))
        this.propertyValue = lazy(PropertySupplier(this, 0))

        this.densityDpi = context.resources.displayMetrics.densityDpi.toString()

        // rawOffset is in milliseconds and leaves out daylight saving; dividing by 3600000 gives
        // hours, so 19800000 ms becomes 5.5.
        this.timeZoneOffsetHours = TimeZone.getDefault().rawOffset / 3600000f

        val coroutineScope = CoroutineScopes.defaultScope

        // Both lookups run in order inside one coroutine, so the ad-tracking flag is fetched only
        // after the advertising ID attempt has finished.
        coroutineScope.launch {
            // Any exception is caught here, so a failed lookup leaves advertisingId null and does
            // not stop the limit-ad-tracking lookup below.
            runCatching {
                identification.googleAdId()
            }.onSuccess {
                advertisingId = it
            }

            runCatching {
                identification.adInfoState().isLimitAdTrackingEnabled
            }.onSuccess {
                limitAdTracking = it
            }
        }

        // Each emission overwrites primaryIdentifier; the collection runs in the shared scope, and
        // nothing in this class cancels it.
        identification.liveIdentifier
                .onEach {
                    primaryIdentifier = it
                }
                .launchIn(coroutineScope)

        // secondaryIdentifier follows the idfa flow the same way, so each field holds only the
        // latest value its flow emitted.
        identification.idfa
                .onEach {
                    secondaryIdentifier = it
                }
                .launchIn(coroutineScope)

        this.sdkVersion = "5.22.0"

        this.streamName = "streamB"
    }
}
