package com.sdk.game.data.local.history.entity

import org.json.JSONObject

/**
 * One move of the game history: a row of the `Action` table.
 */
class HistoryAction(val id: Long, val undoScore: Int, val serialized: String) {
    val json: JSONObject
        get() = JSONObject(serialized)
}
