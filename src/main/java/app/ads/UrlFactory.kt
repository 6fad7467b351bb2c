package app.ads

import java.net.URL

// Function reference to the URL(String) constructor.
class UrlFactory : Function1<String, URL> {
    override fun invoke(p1: String): URL {
        // Throws MalformedURLException for unparsable input; nothing is caught here.
        return URL(p1)
    }

    companion object {
        val URL_CONSTRUCTOR = UrlFactory()
    }
}
