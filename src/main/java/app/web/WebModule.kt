/*
 * Exposes one shared WebModule instance, built once with a fixed module name and receiver package,
 * as a static field that Java callers can read.
 */
package app.web

import logging.Logger2

class WebModule(
    module: String,
    receiverPackage: String
) : Logger2(module, receiverPackage) {

    companion object {
        @JvmField
        val WEB_MODULE = WebModule(
            module = "WebModule",
            receiverPackage = "com.examplestudio.web"
        )
    }
}
