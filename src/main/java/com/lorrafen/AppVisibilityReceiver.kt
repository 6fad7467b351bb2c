/*
 * Receives broadcasts and ignores every one, since onReceive does no work.
 */
package com.lorrafen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class AppVisibilityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = Unit
}
