/*
 * Presents an ActivityState's session counters, durations and identifiers as an AdjustState,
 * tagged with a source given at construction.
 */
package com.adjust.sdk

import adjust.state.AdjustState

/**
 * Each property reads the wrapped state on every access rather than copying it, and data-class
 * equality compares only activityState and source.
 */
data class AdjustSessionInfoImpl(
    private val activityState: ActivityState, override val source: AdjustState.Source
) : AdjustState {
    override val sessionCount: Int
        get() = this.activityState.sessionCount
    val subSessionCount: Int
        get() = this.activityState.subsessionCount
    val sessionLength: Long
        get() = this.activityState.sessionLength
    override val timeSpentSeconds: Long
        get() = this.activityState.timeSpent
    val lastInterval: Long
        get() = this.activityState.lastInterval
    val uuid: String
        get() = this.activityState.uuid
    val adId: String?
        get() = this.activityState.adid
}
