package app.banner4

import app.ads.banner2.GoogleCcProtectConfig
import kotlinx.coroutines.flow.Flow

/**
 * Where a banner container reads the click-protection config from as it changes.
 */
fun interface ConfigHolder {
    fun ccProtectConfigFlow(): Flow<GoogleCcProtectConfig>
}
