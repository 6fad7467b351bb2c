/*
 * On each invoke, builds a new AtomicReference holding whatever the initializer returns when run
 * on the host's services.
 */
package app.ads

import java.util.concurrent.atomic.AtomicReference

private class AtomicReferenceInitializer<T>(
    private val initializer: AppServices.() -> T?,
    private val source: ProviderHost,
) : () -> AtomicReference<T?> {
    override fun invoke(): AtomicReference<T?> = AtomicReference(source.services.initializer())
}
