package app.consent.sync

import identification.Identification

/**
 * Combines the instance id and adid with the app id from [adIdProvider].
 */
class InstanceIdAdidMapper(val adIdProvider: Identification) :
    (String, String) -> Triple<String, String, Any?> {

    override fun invoke(instanceId: String, adid: String): Triple<String, String, Any?> {
        // The app id is read on each call, not captured at construction.
        return Triple(instanceId, adid, adIdProvider.getAppId())
    }
}
