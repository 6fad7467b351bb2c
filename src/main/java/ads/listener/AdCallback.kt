package ads.listener

/**
 * Success and failure carry an [ID]; events carry a [BIP].
 */
public interface AdCallback<ID, BIP> {

    fun onSuccess(successData: ID)

    /**
     * Failure is reported with the same payload type as success.
     */
    fun onFailure(failureData: ID)

    fun onEvent(analyticsData: BIP)
}
