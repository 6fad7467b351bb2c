package files

import java.io.File
import java.util.UUID

/** Deletes [file], and everything under it when it is a folder. */
fun deleteFile(file: File): Boolean = file.deleteRecursively()

/** A new file with a unique name in this folder; it is not created. */
fun File.resolveFile(): File = File(this, UUID.randomUUID().toString())
