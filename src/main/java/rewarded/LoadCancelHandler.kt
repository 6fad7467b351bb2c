/*
 * When the load coroutine is cancelled, detaches the loader from the delegate, so SDK callbacks
 * arriving later are ignored.
 */
package rewarded

internal class LoadCancelHandler(
    private val provider: AdMobRewardedProvider,
    private val loadCallback: RewardedLoadDelegate
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        loadCallback.listener = null
    }
}
