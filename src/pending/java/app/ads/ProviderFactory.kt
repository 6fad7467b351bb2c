/*
 * Builds a new AdsProvider from the host's provider and a fresh TimerAdapter.
 */
package app.ads

private class ProviderFactory(
    private val source: ProviderHost,
) : () -> AdsProvider {
    override fun invoke(): AdsProvider = AdsProvider(source.provider(), TimerAdapter())
}
