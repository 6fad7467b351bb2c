/*
 * Supplies a LocalStore and a NetworkClient, each built on first access and reused afterwards.
 */
package app.ads

class ComponentHolder(
    androidComponent: AppServices,
) : PlayerProvider {
  private val lazyStore = lazy { LocalStore() }
  /**
   * Context, analytics and timer are read only when networkClient is first accessed.
   */
  private val lazyNetwork = lazy { NetworkClient(androidComponent.getContext(), androidComponent.getAnalytics(), androidComponent.getTimer()) }

  override val store: ViewFactory2
    get() = lazyStore.value
  override val networkClient: OmidSession
    get() = lazyNetwork.value

}
