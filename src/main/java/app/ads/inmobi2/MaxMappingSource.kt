package app.ads.inmobi2

import ads.sdk.SdkHolderApi

/** Holds the ads SDK's current state for the load cycles that key their placements by it. */
class MaxMappingSource(private var state: SdkHolderApi) {

    fun get(): SdkHolderApi = state

    fun set(state: SdkHolderApi) {
        this.state = state
    }
}
