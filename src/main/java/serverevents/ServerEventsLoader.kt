package serverevents

import analytics.event.EventInfoImpl
import analytics.event.EventPriority
import android.content.Context
import android.os.Bundle
import api.events.ServerEventsDto
import app.network.ConnectionManager
import app.network.sendRequest
import com.google.gson.Gson
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl

/**
 * Where server side events are loaded from. Empty by default: nothing is requested and no
 * server events are sent.
 */
object ServerEventsServer {
    @Volatile
    var url: String = ""
}

/**
 * Loads the server side events and turns each into an event for the service it names.
 */
internal class ServerEventsLoader(
    private val context: Context,
    private val connectionManager: ConnectionManager
) {

    suspend fun loadEventsAsync(): List<Event> {
        val url = ServerEventsServer.url
        if (url.isEmpty()) return emptyList()
        val dto = connectionManager.sendRequest({ url(url) }) { _, body ->
            Gson().fromJson(body, ServerEventsDto::class.java)
        }
        return dto?.events.orEmpty().mapNotNull { event ->
            val name = event.eventNameOrToken ?: return@mapNotNull null
            val data = Bundle()
            event.params?.forEach { (key, value) -> data.putString(key, value?.toString()) }
            // For Adjust the name is the event token.
            CustomEvent(
                EventImpl(name, data, false),
                EventInfoImpl(
                    services = setOfNotNull(event.network),
                    adjustToken = if (event.network == "adjust") name else null,
                    gdprEvent = false,
                    immediate = false,
                    ml = false,
                    extension = EventPriority.DEFAULT
                )
            )
        }
    }
}
