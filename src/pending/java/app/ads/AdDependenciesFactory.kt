/*
 * Builds a new AdDependencies on each call, taking the removal tracker from the TrackerProvider
 * and every other field from the ProviderHost.
 */
package app.ads

class AdDependenciesFactory(
    private val context: ProviderHost,
    private val provider: TrackerProvider
) : () -> AdDependencies {

    override fun invoke(): AdDependencies {
        // Every invocation queries context and provider again, so each instance reflects their
        // state at call time.
        return AdDependencies(
            omidAvailability = context.omidAvailability(),
            omSdkVersion = context.omSdkVersion(),
            omSdkPartnerName = context.omSdkPartnerName(),
            omSdkPartnerVersion = context.omSdkPartnerVersion,
            vastParserInstance = context.vastParser(),
            removalSignalExternal = provider.getTracker(),
            container = context.container(),
            vastAdParamFactory = context.vastAdParamFactory()
        )
    }
}
