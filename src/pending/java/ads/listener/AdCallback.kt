package ads.listener

import ads.dalvavel.EasyDalvaVelSuccessData

/**
 * ID and BIP are not used by any member declared here.
 */
public abstract interface AdCallback<ID, BIP> {

    fun onSuccess(successData: EasyDalvaVelSuccessData)

    /**
     * Failure is reported with the same payload type as success.
     */
    fun onFailure(failureData: EasyDalvaVelSuccessData)

    fun onEvent(analyticsData: Any)
}
