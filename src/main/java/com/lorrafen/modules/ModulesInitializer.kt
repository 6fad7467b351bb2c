/*
 * Uses a ContentProvider only as a startup hook: Android creates providers during app startup,
 * before Application.onCreate, so Modules is initialized early with the application context. All
 * data operations are stubs returning null or 0.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.bootstrap.Modules

class ModulesInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // If context is null, initialization is skipped, but onCreate still reports success.
        context?.let { context ->
            Modules.initialize(context.applicationContext)
        }
        // Returning true tells the system the provider loaded successfully.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
