/*
 * Maps each shared policy instance to an SDK name; other instances, matched by identity, throw.
 */
package com.lorrafen.ads

internal fun AdNetworkPolicy.toSdkName(): String {
    return when (this) {
        AdNetworkPolicy.ApplovinMaxPolicy.instance -> "applovin_max_sdk"
        AdNetworkPolicy.MelveLixPolicy.instance -> "ironsource_sdk"
        else -> throw NoWhenBranchMatchedException()
    }
}
