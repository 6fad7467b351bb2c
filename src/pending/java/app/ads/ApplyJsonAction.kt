package app.ads

import org.json.JSONObject

/**
 * Parses the raw JSON and hands the result to the repository's view holder when invoked.
 */
internal fun JsonMessageHandler.ApplyJsonAction(json: JSONObject): () -> Unit = {
    adRepository?.let { ar ->
        val parsed = messageSink.parse(json)
        // Parsing has already run even when no view holder exists; only rendering is skipped.
        ar.viewHolder?.let { vh -> vh.render(parsed.url, parsed.shouldDismiss, vh.loadState) }
    }
}
