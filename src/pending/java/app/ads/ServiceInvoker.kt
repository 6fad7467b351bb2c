/*
 * When invoked, forces the owner's lazy session provider and returns its session.
 */
package app.ads

class ServiceInvoker(val owner: ConfigHolder2) : Function0<Any> {
    override fun invoke() = ((owner.sessionProviderLazy.value as SessionProvider).getSession())
}
