/*
 * Exposes the A/B test manager to Unity as static calls. AbTestInit starts a collector on the
 * single Unity dispatcher that forwards each update as an EABTestUpdated message. The other two
 * calls read or set one test's group directly. All three use the manager obtained when the object
 * is first accessed.
 */
package com.lorrafen.abtest.unity

import abtest.flow.AbTestFlowFactory
import abtest.flow.AbTestManager
import abtest.scope.AbTestScope
import app.modules.AbTestModule
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.logging.Level

@Suppress("unused")
@UnityCallable
internal object AbTestPlugin {

    private val manager: AbTestManager = AbTestFlowFactory.instance()

    @JvmStatic
    @UnityCallable
    fun AbTestInit() {
        // Each call launches a further collector, so calling AbTestInit twice sends every update
        // twice.
        AbTestScope.scope.launch(context = UnityDispatchers.single) {
            manager
                .updates()
                .flowOn(UnityDispatchers.single)
                .onEach { abTests ->
                    val log = AbTestModule.INSTANCE
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Sending a/b tests to Unity (EABTestUpdated): $abTests")
                    }
                    val message = UnityMessage("EABTestUpdated")
                    // The message carries one entry for each key/value pair of the update.
                    for ((key, value) in abTests) {
                        message.put(key, value)
                    }
                    message.send()
                }
                .catch { e ->
                    val log = AbTestModule.INSTANCE
                    // Catching ends the flow, so later updates are no longer sent to Unity.
                    if (log.enabled) {
                        log.logger.log(Level.SEVERE, "Error received in stream EABTestUpdated", e)
                    }
                }
                .collect()
        }
    }

    @JvmStatic
    @UnityCallable
    fun GetAbTestGroup(testName: String): String? {
        return manager.getGroup(testName)
    }

    @JvmStatic
    @UnityCallable
    fun ApplyAbGroup(testName: String, groupName: String) {
        manager.applyGroup(testName, groupName)
    }
}
