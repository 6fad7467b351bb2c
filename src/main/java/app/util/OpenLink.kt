package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] in a new task; false when nothing could open it.
 */
fun openLink(context: Context, url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
}
