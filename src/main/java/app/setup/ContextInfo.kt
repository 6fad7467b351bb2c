/*
 * Pairs an Android Context with an SDK name.
 */
package app.setup

import android.content.Context

class ContextInfo(
    val context: Context,
    val sdkName: String
)
