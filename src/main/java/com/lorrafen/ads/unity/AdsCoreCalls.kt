package com.lorrafen.ads.unity

import com.lorrafen.ads.AdsCore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

// The ads core's members under the names AdsPlugin calls them by.

/** The interstitial state codes: 0 idle, 1 cached, 2 shown, 3 clicked, 4 closed. */
internal fun AdsCore.getLoadStatus(): Flow<Int> = loadStatus

/** The rewarded state codes: 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed. */
internal fun AdsCore.getRewardedStatus(): Flow<Int> = getStateFlow2()

/** Waits for the job to complete. */
internal suspend fun Job.E() = join()
