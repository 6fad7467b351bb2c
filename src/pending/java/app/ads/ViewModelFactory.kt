/*
 * Builds a new AdViewModel on every call, wired from the owner's shared services and the session
 * provider's current session. The network monitor is always left null.
 */
package app.ads

import kotlin.jvm.functions.Function0

class ViewModelFactory(
    val owner: ProviderHost,
    val provider: SessionProvider
) : Function0<AdViewModel> {

    override fun invoke(): AdViewModel =
        AdViewModel(
            context = owner.androidComponent.context,
            fileCache = owner.fileCache(),
            networkStorage = owner.networkStorage(),
            executorService = owner.executorService(),
            preferences = owner.androidComponent.preferences(),
            mraidProvider = owner.mraidProvider(),
            htmlProvider = owner.htmlProvider(),
            autoCacheScheduler = owner.autoCacheScheduler(),
            sessionManager = provider.getSession(),
            networkMonitor = null,
            scope = owner.scope()
        )
}
