package com.sdk.game.data.local.history

/**
 * What the game history keeps beside its actions.
 */
interface HistoryPreferences {
    val deal: String?
}
