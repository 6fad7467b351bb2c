package consent2

/**
 * Where the stored region came from: the applies server, or a fallback set on the device.
 */
enum class ConsentSource {
    MANUAL,
    SERVER
}
