package app.ads

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object CacheUtils {

    // Offset of the default time zone, formatted with the "ZZZZ" pattern
    fun getTimeZoneOffset(): String {
        // A formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads.
        val tz = SimpleDateFormat("ZZZZ", Locale.US)
        tz.timeZone = TimeZone.getDefault()
        return tz.format(Date())
    }

    /**
     * Lists all files below [dir] recursively, skipping ".nomedia" files.
     *
     * @param dir
     * @return list of File objects
     */
    fun listFilesRecursively(dir: File): List<File> {
        val fileList: MutableList<File> = ArrayList()
        // listFiles returns null for a non-directory or on an I/O error, giving an empty list.
        val files = dir.listFiles() ?: return fileList
        for (f in files) {
            if (f.isFile && f.name != ".nomedia") {
                fileList.add(f)
            } else if (f.isDirectory) {
                // Only files named ".nomedia" are skipped; directories are always descended.
                fileList.addAll(listFilesRecursively(f))
            } // Else: ignore (if not dir nor file)
        }
        return fileList
    }
}
