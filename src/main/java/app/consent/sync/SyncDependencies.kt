/*
 * Bundles the context, connection manager and Gson that sync requests use; connectionManager
 * returns networkUtil itself.
 */
package app.consent.sync

import android.content.Context

import com.google.gson.Gson

import app.network.ConnectionManager

internal class SyncDependencies(
    val context: Context,
    val networkUtil: ConnectionManager,
    val gson: Gson
) {
    val connectionManager: ConnectionManager get() = networkUtil
}
