package app.tracking

import java.io.File

/** Download of [url] into [file]. */
internal data class TrackingRequest(val url: String, val file: File)
