/*
 * Fills each event with app version strings, ads module, connection type, locale, time zone, OS
 * and Build device fields. App and OS values come from the DeviceInfo2 in AnalyticsHolder and
 * connection type from the connection manager. The time zone comes from the default TimeZone's raw
 * offset, which excludes daylight saving, so summer time does not change it.
 */
package analytics.params

import analytics.ets.EtsEvent
import android.os.Build
import ets.connection.EtsConnectionManagerImpl
import utils.StringUtils
import java.util.TimeZone

class DeviceParamsAppender(
    private val networkInfo: EtsConnectionManagerImpl,
    private val analyticsHolder: AnalyticsHolder
) : ParamsAppender {
    override suspend fun appendParams(event: EtsEvent) {
        val params = event.params
        val deviceInfo = analyticsHolder.analytics

        params.putString("app_version", deviceInfo.userAgent)
        params.putString("app_version_raw", "${deviceInfo.userAgent}.${deviceInfo.networkInfo}")
        params.putString("ads_module", deviceInfo.sdkVersionStream)
        params.putString("connection_type", networkInfo.connectionManager.getConnectionType())
        params.putString("locale", deviceInfo.locale.toLanguageTag())

        // Raw UTC offset split into absolute hours and minutes, sign given separately
        val aTimeZone = TimeZone.getDefault()
        // Example for an offset of -19800000 ms: the absolute value divided by 3600000 gives 5
        // hours.
        val hours = Math.abs(aTimeZone.rawOffset) / 3600000L
        // The remainder is taken first and keeps the sign of the offset: -19800000 % 3600000 is
        // -1800000, divided by 60000 is -30, and abs gives 30 minutes.
        val minutes = Math.abs(aTimeZone.rawOffset % 3600000L / 60000L)
        val timeZone = "${""}${if (aTimeZone.rawOffset < 0) "" else ""}${StringUtils.leftPad(2, hours.toString())}${""}${StringUtils.leftPad(2, minutes.toString())}"
        params.putString("timezone", timeZone)

        params.putString("os_name", deviceInfo.platform)
        params.putString("os_version", deviceInfo.osVersion)
        params.putString("device_codename", Build.DEVICE)
        params.putString("device_brand", Build.BRAND)
        params.putString("device_manufacturer", Build.MANUFACTURER)
        params.putString("device_model", Build.MODEL)
    }
}
