package start

import app.consent.ConsentServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * The consent module's region ("applies") request, answered on this machine with [region]
 * (`eu`, `us_ca` or `other`); [ConsentServer.url] points at it until [close].
 */
class RegionServer(region: String) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/api/v3/applies") { exchange ->
            val body = """{"region":"$region"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        ConsentServer.url = url
    }

    /** Where the server answers. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() {
        ConsentServer.url = ""
        server.stop(0)
    }
}
