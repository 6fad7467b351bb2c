package app.ads

import android.content.Context

/**
* Creates an [AdCacheStorage] for the given context.
*/
val ViewFactory: (Context) -> AdCacheStorage = { c ->
    AdCacheStorage(c)
}
