/*
 * Sends the issue-reporting event with device and app fields through an EventSink, but only after
 * setSendingAllowed(true); events before that are dropped, not queued. The latest euid from the
 * identification store is collected in the background and attached once one has arrived.
 */
package consent.analytics

import agate.AGateAction
import analytics2.EventSink
import app.coroutine.AppScopes
import app.device.DeviceInfo2
import com.lorrafen.analytics.event.Event
import consent3.ConsentModule
import identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AnonLogger(
    private val sender: EventSink,
    identification: Identification,
    private val appInfo: DeviceInfo2
) {

    private var euid: String? = null
    private val allowed = AtomicBoolean(false)

    init
    {
        identification.store.getEuidStream()
            .onEach {
                euid = it
            }.launchIn(AppScopes.defaultScope)
    }

    fun logEvent(issue: AnonIssueCode, action: AGateAction) {
        if (!allowed.get()) {
            return
        }

        Event.Builder("agate_st", true)
            .apply {
                put(issue.code, "issue")
                put(appInfo.sdkVersionStream, "ads_module")
                put(appInfo.userAgent, "app_version")
                // Joins the two values with a dot, so "A" and "B" give "A.B".
                put(
                    "${appInfo.userAgent}.${appInfo.lazyNetworkInfo.value}",
                    "app_version_raw"
                )
                put("android", "os_name")
                put(appInfo.osVersion, "os_version")
                put(appInfo.brand, "device_brand")
                put(appInfo.model, "device_model")
                putInt(action.code, "action_code")

                val eu = euid
                if (eu != null) {
                    put(eu, "euid")
                }
            }.build()
            .let { sender.track(it) }
    }

    fun setSendingAllowed(isSendingAllowed: Boolean) {
        val logger = ConsentModule.instance
        val level = Level.CONFIG
        if (logger.enabled) {
            logger.javaLogger.log(level, "Setting anon analytics sending allowed: $isSendingAllowed")
        }
        // The flag is atomic, so a change made here is seen by logEvent on any thread.
        allowed.set(isSendingAllowed)
    }
}
