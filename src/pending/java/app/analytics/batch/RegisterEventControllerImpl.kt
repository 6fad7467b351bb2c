/*
 * Gates, enriches and stores analytics events. dispatch checks the current config, runs each
 * appender and emits the event on pool. saveEvent writes an event to the DAO as a JSON row and,
 * for immediate events, emits the generated id on states. The init block combines config and
 * consent into one flow, launched on the main scope with RegisterStartHandler. stop cancels job,
 * then clears the table.
 */
package app.analytics.batch

import android.os.Bundle
import analytics.ets.EtsEvent
import analytics.ets.EventSender
import analytics.params.ParamsAppender
import analytics.tracking.CallbackLambda
import app.events3.EventDbo
import app.screen.ScreenSourceFlow
import consent4.ConsentManager
import coroutines.CoroutineScopes
import ets.config.EtsConfigFlow
import ets.config.FlowDelegate
import flows.TransformFlow
import flows.combineFlows
import flows.distinctFlow
import flows.launchFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import lambdas.toFlow
import logging.Logger2
import java.util.logging.Level

class RegisterEventControllerImpl(
    private val cfg: EtsConfigFlow,
    consentSource: ConsentManager,
    private val db: EventSender,
    private val modifiers: List<ParamsAppender>,
    internal val logger: Logger2,
    internal val stateListener: CallbackLambda,
) {
    /**
     * A default MutableSharedFlow has no replay or buffer. emit suspends until every subscriber
     * takes the event, and an event emitted with no subscriber is lost.
     */
    internal val pool = MutableSharedFlow<EtsEvent>()
    private val states = MutableSharedFlow<Long>()
    internal var job: Job? = null

    /**
     * Runs after pool, states and job are set, since they are declared above it; the handlers
     * receive this before construction ends.
     */
    init {
        val distinctCfg = FlowDelegate(cfg, 0).distinctFlow()
        val consentFlow = consentSource.observeAdsAvailability().toFlow()
        val guardedFlow = ScreenSourceFlow(consentFlow, 2)
        val source = combineFlows(distinctCfg, guardedFlow, RegisterReadinessCheck(this)).distinctFlow()
        launchFlow(TransformFlow(source, RegisterStartHandler(this), 0), CoroutineScopes.mainScope)
    }

    suspend fun dispatch(evt: EtsEvent) {
        val current = cfg.configSource.loader.invoke()
        if (!current.isEnabled) {
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[REG] Event rejected: config disabled. Event name: ${evt.name}")
            }
            return
        }
        // Appenders run in list order before emission, so subscribers see the event after all of
        // them.
        modifiers.forEach { it.enrich(evt) }
        pool.emit(evt)
    }

    suspend fun saveEvent(evt: EtsEvent) {
        try {
            // The write is not cancelled together with the caller.
            withContext(NonCancellable) {
                val json = db.store.gson.toJson(evt.params, Bundle::class.java)
                val dbo = EventDbo(evt.timestamp, evt.name, json, evt.isImmediate)
                val generatedId = db.dao.insert(dbo)
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[REG] Event registered, id: $generatedId, event: $evt")
                }
                if (evt.isImmediate) states.emit(generatedId)
            }
        } catch (ex: Exception) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "[REG] Event registration error, name: ${evt.name}", ex)
            }
        }
    }

    suspend fun stop() {
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "[REG] Stop registering events, deleting events from db")
        }
        job?.cancel()
        try {
            db.dao.deleteAll()
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[REG] All events are removed successfully")
            }
        } catch (he: Exception) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "[REG] Error on delete all events: ${he.message}")
            }
        }
    }
}
