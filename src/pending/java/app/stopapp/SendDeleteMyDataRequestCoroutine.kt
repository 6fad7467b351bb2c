package app.stopapp

import android.content.Context
import consent3.ConsentModule
import identification.Identification
import app.network.ConnectionManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import util.isDebuggable
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

internal suspend fun sendDeleteMyDataRequest(scope: CoroutineScope, context: Context) {
    // Every failure, from id lookup or the network, is caught and discarded; the response is never
    // read.
    runCatching {
        val identification = Identification.instance
        val adUnitId = identification.getAdUnitId()
        val euid = identification.storage.getEuid()
        with(ConnectionManager.getInstance(context)) {
            val logger = ConsentModule.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.INFO, "[StopAppManager] Send delete my data request.")
            }
            // execute() is synchronous and blocks the calling thread.
            httpClient
                .newCall(
                    Request.Builder()
                        .url(
                            (if (context.isDebuggable()) {
                                "https://consent-test.example"
                            } else {
                                "https://consent.example"
                            } + "/api/v1/device")
                                .toHttpUrl()
                        )
                        .header("x-easy-eaid", adUnitId)
                        .header("x-easy-euid", euid)
                        .delete()
                        .build()
                )
                .execute()
        }
    }
}
