/*
 * Opens link with a view intent in a new task. Returns false when starting the activity throws,
 * for example when no app handles it.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openLink(link: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        flags += Intent.FLAG_ACTIVITY_NEW_TASK
        data = Uri.parse(link)
    }
    return runCatching {
        startActivity(intent)
        true
    }.getOrDefault(false)
}
