/*
 * Fetches the ad source from the SDK initializer's config source again on each call.
 */
package app.ads

object CachedConfigProvider : () -> AdSource {
    override fun invoke(): AdSource {
        return SdkInitializer.instance.components.configSource.getAdSource()
    }
}
