package app.device

/**
 * @param message Error message.
 */
internal class DeviceInfoException(message: String?) : RuntimeException(message)
