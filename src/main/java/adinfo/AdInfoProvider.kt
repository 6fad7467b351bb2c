package adinfo

import consent.store.ConsentStore

/**
 * The one [ConsentStore] of the process, handed to the ads dependencies through [FACTORY].
 */
class AdInfoProvider private constructor() : ConsentStore {

    class Factory internal constructor() {
        fun get(): AdInfoProvider = instance
    }

    companion object {
        private val instance by lazy { AdInfoProvider() }

        @JvmField
        val FACTORY = Factory()
    }
}
