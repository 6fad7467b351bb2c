/*
 * Bundles an optional base URL, a mutable script list and a strict-open flag.
 */
package app.ads

import java.net.URL
import java.util.ArrayList

data class HTMLConfig(
    val baseUrl: URL?,
    val scripts: ArrayList<String>,
    val strictMraidOpen: Boolean
)
