/*
 * Opens a RandomAccessFile for a video asset and wraps it. It prefers a non-empty file with the
 * asset's name in the cache directory, and otherwise uses the temporary file that
 * TempFileDownloadHelper gives for the asset's directory. An exception while resolving or opening
 * the file is logged and yields null, and so does a missing temp file.
 */
package app.ads

import java.io.File
import java.io.RandomAccessFile

internal class RandomAccessFileFactory : Function3<VideoAsset, TempFileDownloadHelper, FileCache?, RandomAccessFileWrapper?> {
    override fun invoke(
        asset: VideoAsset,
        helper: TempFileDownloadHelper,
        cache: FileCache?
    ): RandomAccessFileWrapper? {
        var copy = asset.filename
        val none: RandomAccessFileWrapper? = null
        var raf: RandomAccessFile? = null

        try {
            var fCache = cache?.directories?.cacheDir
            var destFile: File? = null

            // Reuse the cached file only when it already holds data
            if (cache != null && fCache != null && copy != null) {
                val f = File(fCache, copy)
                // A zero-length cached file counts as absent, so an empty download falls through
                // to the temp file.
                if (f.exists() && f.length() > 0) {
                    destFile = f
                }
            }

            if (destFile != null && destFile.exists()) {
                // Mode rwd writes every update to the file's content to the storage device
                // synchronously.
                raf = RandomAccessFile(destFile, "rwd")
            } else {
                val tmp = TempFileDownloadHelper.tempFileFor(asset.directory, copy)
                raf = if (tmp != null) RandomAccessFile(tmp, "rwd") else null
            }
        } catch (ex: Exception) {
            Log2.error(ex.toString(), null)
            raf = null
        }

        return if (raf != null) RandomAccessFileWrapper(raf) else none
    }
    companion object {
        val INSTANCE = RandomAccessFileFactory()
    }
}
