package playable

import app.playable.cache.PlayableCacheData
import java.util.logging.Level
import java.util.logging.Logger
import lanvitec.webcache.CacheWebViewClient

/** The caching client, made as the playable's show names its arguments. */
internal fun CacheWebViewClient(listener: PlayableEventListener, cacheData: PlayableCacheData) =
    CacheWebViewClient(eventListener = listener, diskCache = cacheData)

/** The cross-promo logger's flag and logger, as the playable's show reads them off its java.util.logging logger. */
internal val Logger.isEnabled: Boolean
    get() = level != Level.OFF

internal val Logger.julLogger: Logger
    get() = this
