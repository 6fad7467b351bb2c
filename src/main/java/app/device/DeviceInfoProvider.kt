package app.device

/** The device info ([DeviceInfo3]) under the name the config request manager makes it by. */
internal typealias DeviceInfoProvider = DeviceInfo3
