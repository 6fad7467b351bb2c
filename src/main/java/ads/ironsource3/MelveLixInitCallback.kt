/*
 * Reports the LevelPlay init outcome. On failure, the error message is wrapped in a
 * RuntimeException for the failure callback. On success, an ImpressionDataHandler for the network
 * is registered first, so impressions are tracked, and then the success callback runs.
 */
package ads.ironsource3

import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

/**
 * Dispatch [LevelPlayInitRequest] status to consumer.
 */
internal class MelveLixInitCallback(
    private val adNetwork: MelveLixAdNetwork,
    private val successCallback: () -> Unit,
    private val failureCallback: (Throwable) -> Unit,
) : LevelPlayInitListener {

    override fun onInitFailed(error: LevelPlayInitError) {
        val e = RuntimeException(error.errorMessage)
        failureCallback(e)
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        IronSource.addImpressionDataListener(ImpressionDataHandler(adNetwork))
        successCallback()
    }
}
