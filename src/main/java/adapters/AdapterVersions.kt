package adapters

/**
 * Versions of the ad network adapters built into the app, one `<NAME>_VERSION` field each; the
 * ads module logs them at start. This build bundles no adapters (the networks are stand-ins), so
 * it holds none.
 */
object AdapterVersions
