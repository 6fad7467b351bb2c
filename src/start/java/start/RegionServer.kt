package start

import java.io.File
import java.nio.file.Files
import server.CompanyServer

/**
 * The company's servers' stand-in ([CompanyServer]) answering only the consent module's region
 * ("applies") request, with [region] (`eu`, `us_ca` or `other`; or a whole answer, a JSON object), until [close].
 */
class RegionServer(region: String) : AutoCloseable {
    private val folder: File = Files.createTempDirectory("region").toFile().apply {
        File(this, "applies.json").writeText(if (region.startsWith("{")) region else """{"region":"$region"}""")
    }
    val server = CompanyServer(folder)

    /** Where the server answers. */
    val url: String get() = server.url

    override fun close() {
        server.close()
        folder.deleteRecursively()
    }
}
