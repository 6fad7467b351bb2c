package server

import analytics.csv.EventsConfigServer
import app.config.web.ConfigServer
import app.consent.ConsentServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import serverevents.ServerEventsServer

/**
 * Stands in for the company's servers, which can't be had here: an HTTP server on 127.0.0.1 (a
 * free port) that answers each path the code requests with a file of [folder], read anew on each
 * request (404 where the file is missing). It points the four server settings at itself until
 * [close].
 *
 * - `applies.json`: the consent region (`/api/v3/applies`), also the answer to the consent sync
 *   (a POST there)
 * - `config.json`: the remote config (`/api/v1/init`)
 * - `lanvitec.json`: the cross-promo campaigns (`/api/v2/config`)
 * - `events_config.csv`: the events config (`/events/<easyAppId>/<version>/config.csv`)
 * - `server_events.json`: the server events (`/api/v1/server-events`)
 * - `vendor_list.json`: the consent's vendor list (`/api/v3/vendor_list`)
 * - `playable/…`: the cross-promo campaigns' resources (`/playable/…`), which `lanvitec.json` names
 *   at `{server}`, this server's address
 *
 * Each answer but the region's carries its etag (`ETag` and `x-easy-etag`); a request naming the
 * same one gets 304. A path listed in the folder's `fail_once.txt` (one a line) is answered 500 the
 * first time it is asked. The body of each request that has one is printed as it comes
 * (`server: received POST /api/v1/init {...}`) and kept in [received].
 */
class CompanyServer(val folder: File) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The requests answered, in order: method, path and status. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The bodies the requests sent, in order, each after its method and path. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val url: String

    /** The paths of `fail_once.txt` that have failed once already. */
    private val failed: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val sent = exchange.requestBody.use { String(it.readBytes()) }
            if (sent.isNotEmpty()) println("server: received ${exchange.requestMethod} $path $sent")
            val failOnce = File(folder, "fail_once.txt").takeIf { it.isFile }?.readLines()?.map { it.trim() }.orEmpty()
            val name = when {
                path == "/api/v3/applies" -> "applies.json"
                path == "/api/v1/init" -> "config.json"
                path == "/api/v2/config" -> "lanvitec.json"
                path.startsWith("/events/") && path.endsWith("/config.csv") -> "events_config.csv"
                path == "/api/v1/server-events" -> "server_events.json"
                path == "/api/v3/vendor_list" -> "vendor_list.json"
                path.startsWith("/playable/") -> path.removePrefix("/")
                else -> null
            }
            val file = name?.let { File(folder, it) }?.takeIf { it.isFile }
            if (sent.isNotEmpty()) received += "${exchange.requestMethod} $path $sent"
            val answer = { status: Int -> requests += "${exchange.requestMethod} $path -> $status" }
            if (path in failOnce && failed.add(path)) {
                answer(500)
                exchange.sendResponseHeaders(500, -1)
            } else if (file == null) {
                answer(404)
                exchange.sendResponseHeaders(404, -1)
            } else if (name == "applies.json") {
                val body = file.readBytes()
                answer(200)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                // the campaigns' resources are on this server: its address stands where they say {server}
                val body = if (name == "lanvitec.json") file.readText().replace("{server}", url).toByteArray() else file.readBytes()
                val etag = "\"" + Integer.toHexString(body.contentHashCode()) + "\""
                val asked = exchange.requestHeaders.getFirst("If-None-Match")
                    ?: exchange.requestHeaders.getFirst("x-easy-etag")
                exchange.responseHeaders.add("ETag", etag)
                exchange.responseHeaders.add("x-easy-etag", etag)
                if (asked == etag) {
                    answer(304)
                    exchange.sendResponseHeaders(304, -1)
                } else {
                    exchange.responseHeaders.add("Content-Type", if (name.endsWith(".csv")) "text/csv" else URLConnection.guessContentTypeFromName(name) ?: "application/json")
                    answer(200)
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
            }
            exchange.close()
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}"
        ConsentServer.url = url
        ConfigServer.url = url
        EventsConfigServer.url = "$url/events/"
        ServerEventsServer.url = "$url/api/v1/server-events"
    }

    override fun close() {
        ConsentServer.url = ""
        ConfigServer.url = ""
        EventsConfigServer.url = ""
        ServerEventsServer.url = ""
        server.stop(0)
    }
}
