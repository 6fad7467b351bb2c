package app.deeplink

import android.content.Intent
import androidx.room.v_2
import app.config.ConfigProvider
import melrizo.IntentListener

class DeepLinkHandler : IntentListener {

    val devConfig: Lazy<*> = lazy(v_2(1))

    override fun onIntent(intent: Intent?) {
        val data = intent?.data ?: return
        // Only links with the "vendorapp" scheme are handled; a null intent or one without data
        // already returned above.
        if (data.scheme != "vendorapp") return

        // Hosts starting with "sandbox_" carry the config id in the "id" query parameter
        val host = data.host
        if (host != null && host.startsWith("sandbox_")) {
            // Null when the link has no "id" parameter, and it is passed to setName unchanged.
            val dataId = data.getQueryParameter("id")
            (devConfig.value as ConfigProvider).setName(dataId)
        }
    }
}
