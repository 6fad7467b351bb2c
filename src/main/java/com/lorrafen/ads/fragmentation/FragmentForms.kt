package com.lorrafen.ads.fragmentation

import consent4.ConsentDataSource
import kotlinx.coroutines.Deferred

/** [BaseAdNetworkFragment.getInitCompletable] in the property form the networks' fragments read. */
internal val BaseAdNetworkFragment.initCompletable: Deferred<Unit>
    get() = getInitCompletable()

/** [ConsentDataSource.getCcpaString] in the property form the networks' fragments read. */
internal val ConsentDataSource.ccpaString: String?
    get() = getCcpaString()
