/*
 * Holds one snapshot of session, app, consent-string and device values as a plain value type with
 * hand-written equals, hashCode and toString. The full constructor takes every value. The
 * no-argument constructor fills strings with "not available", numbers with zero and flags with
 * false, but stamps deviceUpTime from the clock at creation. Equality and hashing both walk the
 * same thirty-one properties, and hashCode adds one fixed false term that toString also prints, so
 * objects that compare equal always hash equal.
 */
package app.ads

import android.os.SystemClock

/**
 * All properties are read-only, so an instance never changes after construction, and a different
 * reading needs a new object.
 */
class EnvironmentData(
    val sessionId: String,
    val sessionCount: Int,
    val appId: String,
    val appVersion: String,
    val chartboostSdkVersion: String,
    val chartboostSdkGdpr: String,
    val chartboostSdkCcpa: String,
    val chartboostSdkCoppa: String,
    val chartboostSdkLgpd: String,
    val deviceId: String,
    val deviceMake: String,
    val deviceModel: String,
    val deviceOsVersion: String,
    val devicePlatform: String,
    val deviceCountry: String,
    val deviceLanguage: String,
    val deviceTimezone: String,
    val deviceConnectionType: String,
    val deviceOrientation: String,
    val deviceBatteryLevel: Int,
    val deviceChargingStatus: Boolean,
    val deviceVolume: Int,
    val deviceMute: Boolean,
    val deviceAudioOutput: Int,
    val deviceStorage: Long,
    val deviceLowMemoryWarning: Long,
    val sessionImpressionInterstitialCount: Int,
    val sessionImpressionRewardedCount: Int,
    val sessionImpressionBannerCount: Int,
    val sessionDuration: Long,
    val deviceUpTime: Long,
) {
    /**
     * Builds a placeholder instance for when no real data exists. Because deviceUpTime comes from
     * SystemClock.uptimeMillis(), which counts milliseconds since boot excluding deep sleep, two
     * defaults built at different moments usually differ in that field and so are not equal under
     * equals.
     */
    constructor() : this(
        "not available",
        0,
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        "not available",
        0,
        false,
        0,
        false,
        0,
        0L,
        0L,
        0,
        0,
        0,
        0L,
        SystemClock.uptimeMillis(),
    )

    /**
     * Compares property by property in declaration order and returns false at the first mismatch.
     * Strings use structural equality, so two instances holding the same text in different String
     * objects still match.
     */
    override fun equals(other: Any?): Boolean {
        // The identity shortcut skips all thirty-one comparisons when both references point to the
        // same object.
        if (this === other) return true
        // Rejects null and any other type, so the reads below can use the properties of other
        // directly through the smart cast.
        if (other !is EnvironmentData) return false
        if (sessionId != other.sessionId) return false
        if (sessionCount != other.sessionCount) return false
        if (appId != other.appId) return false
        if (appVersion != other.appVersion) return false
        if (chartboostSdkVersion != other.chartboostSdkVersion) return false

        if (chartboostSdkGdpr != other.chartboostSdkGdpr) return false
        if (chartboostSdkCcpa != other.chartboostSdkCcpa) return false
        if (chartboostSdkCoppa != other.chartboostSdkCoppa) return false

        if (chartboostSdkLgpd != other.chartboostSdkLgpd) return false

        if (deviceId != other.deviceId) return false
        if (deviceMake != other.deviceMake) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceOsVersion != other.deviceOsVersion) return false
        if (devicePlatform != other.devicePlatform) return false
        if (deviceCountry != other.deviceCountry) return false
        if (deviceLanguage != other.deviceLanguage) return false
        if (deviceTimezone != other.deviceTimezone) return false
        if (deviceConnectionType != other.deviceConnectionType) return false
        if (deviceOrientation != other.deviceOrientation) return false
        if (deviceBatteryLevel != other.deviceBatteryLevel) return false
        if (deviceChargingStatus != other.deviceChargingStatus) return false
        if (deviceVolume != other.deviceVolume) return false
        if (deviceMute != other.deviceMute) return false
        if (deviceAudioOutput != other.deviceAudioOutput) return false
        if (deviceStorage != other.deviceStorage) return false
        if (deviceLowMemoryWarning != other.deviceLowMemoryWarning) return false
        if (sessionImpressionInterstitialCount != other.sessionImpressionInterstitialCount) return false
        if (sessionImpressionRewardedCount != other.sessionImpressionRewardedCount) return false
        if (sessionImpressionBannerCount != other.sessionImpressionBannerCount) return false
        if (sessionDuration != other.sessionDuration) return false
        // deviceUpTime takes part in the comparison, so snapshots that are identical in every
        // other value still differ if they were taken at different uptimes.
        if (deviceUpTime != other.deviceUpTime) return false

        return true
    }

    /**
     * Builds the usual 31-multiplier hash: each step multiplies the running value by 31 and adds
     * the hash of the next property, wrapping on Int overflow. For example, if sessionId hashed to
     * 1 and sessionCount were 2, the result after the second step would be 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        // Int properties are added as their own value, which equals their hashCode.
        result = 31 * result + sessionCount
        result = 31 * result + appId.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + chartboostSdkVersion.hashCode()
        // This constant term is not backed by any property. It equals the Boolean hash of false,
        // 1237, for every instance, so it shifts all hashes alike and keeps hashCode in agreement
        // with equals.
        result = 31 * result + false.hashCode()

        result = 31 * result + chartboostSdkGdpr.hashCode()
        result = 31 * result + chartboostSdkCcpa.hashCode()
        result = 31 * result + chartboostSdkCoppa.hashCode()

        result = 31 * result + chartboostSdkLgpd.hashCode()

        result = 31 * result + deviceId.hashCode()
        result = 31 * result + deviceMake.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceOsVersion.hashCode()
        result = 31 * result + devicePlatform.hashCode()
        result = 31 * result + deviceCountry.hashCode()
        result = 31 * result + deviceLanguage.hashCode()
        result = 31 * result + deviceTimezone.hashCode()
        result = 31 * result + deviceConnectionType.hashCode()
        result = 31 * result + deviceOrientation.hashCode()
        result = 31 * result + deviceBatteryLevel
        result = 31 * result + deviceChargingStatus.hashCode()
        result = 31 * result + deviceVolume
        result = 31 * result + deviceMute.hashCode()
        result = 31 * result + deviceAudioOutput
        // Long hashes fold the upper and lower 32 bits together, so large storage values still
        // affect the Int result.
        result = 31 * result + deviceStorage.hashCode()
        result = 31 * result + deviceLowMemoryWarning.hashCode()
        result = 31 * result + sessionImpressionInterstitialCount
        result = 31 * result + sessionImpressionRewardedCount
        result = 31 * result + sessionImpressionBannerCount
        result = 31 * result + sessionDuration.hashCode()
        result = 31 * result + deviceUpTime.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every property as name=value in declaration order, plus a fixed
        // chartboostSdkAutocacheEnabled=false entry that matches the constant term in hashCode.
        // Values print as stored, including any "not available" placeholders.
        return "EnvironmentData(" +
            "sessionId=$sessionId," +
            " sessionCount=$sessionCount," +
            " appId=$appId," +
            " appVersion=$appVersion," +
            " chartboostSdkVersion=$chartboostSdkVersion," +
            " chartboostSdkAutocacheEnabled=${false}," +
            " chartboostSdkGdpr=$chartboostSdkGdpr," +
            " chartboostSdkCcpa=$chartboostSdkCcpa," +
            " chartboostSdkCoppa=$chartboostSdkCoppa," +
            " chartboostSdkLgpd=$chartboostSdkLgpd," +
            " deviceId=$deviceId," +
            " deviceMake=$deviceMake," +
            " deviceModel=$deviceModel," +
            " deviceOsVersion=$deviceOsVersion," +
            " devicePlatform=$devicePlatform," +
            " deviceCountry=$deviceCountry," +
            " deviceLanguage=$deviceLanguage," +
            " deviceTimezone=$deviceTimezone," +
            " deviceConnectionType=$deviceConnectionType," +
            " deviceOrientation=$deviceOrientation," +
            " deviceBatteryLevel=$deviceBatteryLevel," +
            " deviceChargingStatus=$deviceChargingStatus," +
            " deviceVolume=$deviceVolume," +
            " deviceMute=$deviceMute," +
            " deviceAudioOutput=$deviceAudioOutput," +
            " deviceStorage=$deviceStorage," +
            " deviceLowMemoryWarning=$deviceLowMemoryWarning," +
            " sessionImpressionInterstitialCount=$sessionImpressionInterstitialCount," +
            " sessionImpressionRewardedCount=$sessionImpressionRewardedCount," +
            " sessionImpressionBannerCount=$sessionImpressionBannerCount," +
            " sessionDuration=$sessionDuration," +
            " deviceUpTime=$deviceUpTime" +
            ")"
    }
}
