package app.web

import app.module.ModuleInfo

class WebModule(
    module: String,
    receiverPackage: String
) : ModuleInfo(module, receiverPackage) {

    companion object {
        @JvmField
        val WEB_MODULE = WebModule(
            module = "WebModule",
            receiverPackage = "com.examplestudio.web"
        )
    }
}
