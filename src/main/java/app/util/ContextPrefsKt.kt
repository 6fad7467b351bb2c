package app.util

import android.content.Context
import android.content.SharedPreferences

fun Context.getSharedPrefs(name: String): SharedPreferences {
    // Private mode keeps the file readable only by this app.
    return getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** [getSharedPrefs] with the context as its first argument, as the first-party stores call it. */
@JvmName("getSharedPrefsOf")
fun getSharedPrefs(context: Context, name: String): SharedPreferences = context.getSharedPrefs(name)
