/*
 * Keeps string key-value pairs in a line-based file in the app's files directory, one key=value
 * per line. Callers read and change the public map directly; load fills it once from disk and save
 * rewrites the whole file from it. Both take the lock on the store, so a save never runs while a
 * load is reading.
 */
package ads.prefs

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStreamWriter
import java.util.concurrent.ConcurrentHashMap

class AnrKillerStore(context: Context) {

    private val keyValueSeparator: Char = '='

    private val lineTerminator: Char = '\n'

    private val file = File(context.filesDir, "anr_killer.data")

    val entries = ConcurrentHashMap<String, String>()

    @Volatile
    private var loaded = false

    fun load() {
        if (loaded) {
            return
        }
        synchronized(this) {
            if (file.exists()) {
                // read errors are ignored, the store is still marked as loaded
                runCatching {
                    BufferedReader(FileReader(file)).use {
                        with(it.lineSequence()) {
                            forEach {
                                val separatorIndex = it.indexOf(keyValueSeparator)
                                // Keeps only lines with a non-empty key and value, split at the
                                // first separator: "timeout=5000" gives key "timeout" and value
                                // "5000", while "=x" and "key=" are skipped.
                                if (separatorIndex > 0 && separatorIndex < it.length - 1) {
                                    entries[it.substring(0, separatorIndex)] = it.substring(separatorIndex + 1)
                                }
                            }
                        }
                    }
                }
            }
            loaded = true
        }
    }

    @Synchronized
    fun save() {
        runCatching {
            FileOutputStream(file, false).use { stream ->
                BufferedWriter(OutputStreamWriter(stream)).use {
                    for ((k, v) in entries) {
                        it.write(k)
                        it.write(keyValueSeparator.code)
                        it.write(v)
                        it.write(lineTerminator.code)
                    }
                    it.flush()
                    // Forces the written bytes to the storage device before the stream closes; any
                    // write error is swallowed by runCatching.
                    stream.fd.sync()
                }
            }
        }
    }
}
