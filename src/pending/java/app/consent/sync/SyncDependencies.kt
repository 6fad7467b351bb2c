package app.consent.sync

import android.content.Context

import com.google.gson.Gson

import app.network.ConnectionManager

/**
 * Holds what requests need: the context for the debug check, the connection manager and Gson.
 */
class SyncDependencies(
    val context: Context,
    val connectionManager: ConnectionManager,
    val gson: Gson
)
