package app.ads

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that runs [CacheRepository2.refresh] once.
 */
internal fun periodicRefresh(owner: CacheRepository2): suspend CoroutineScope.() -> Unit = {
    owner.refresh()
}
