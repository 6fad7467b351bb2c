/*
 * Exposes DeviceInfo3's values under the names the config request reads, casting the wrapped
 * values to String and mapping the tablet check to a type string.
 */
package app.device

import app.util.isTablet

// DeviceInfo3's values under the names the config request (app.config.web.ConfigRequest) reads.

internal val DeviceInfo3.appVersion: String get() = versionName.value as String
/**
 * Throws ClassCastException if the wrapped value is not a String, like the other casts here.
 */
internal val DeviceInfo3.appVersionCode: String get() = versionCode.value as String
internal val DeviceInfo3.moduleVersion: String get() = sdkVersion
internal val DeviceInfo3.moduleType: String get() = streamName
internal val DeviceInfo3.bundleId: String get() = packageName
internal val DeviceInfo3.installer: String get() = lambdaValue.value as String
internal val DeviceInfo3.codename: String get() = device
internal val DeviceInfo3.density: String get() = densityDpi
/**
 * "tablet" when context.isTablet() is true, otherwise "phone"; no other value is produced.
 */
internal val DeviceInfo3.type: String get() = if (context.isTablet()) "tablet" else "phone"
internal val DeviceInfo3.screenResolution: String get() = propertyValue.value as String
internal val DeviceInfo3.adId: String? get() = primaryIdentifier
internal val DeviceInfo3.installationId: String? get() = secondaryIdentifier
internal val DeviceInfo3.limitedAdTracking: Boolean get() = limitAdTracking
internal val DeviceInfo3.utcOffset: Float get() = timeZoneOffsetHours
