package app.analytics.batch

import analytics.ets.SendResult
import java.util.logging.Level
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

/**
 * Starts a new iteration of batch sending.
 *
 * Once any trigger completes (timer or event count or background),
 * starts the actual batch send and based on the result re-launches iteration to continue batch send (if need).
 */
internal class StartIterationCoroutine(
    private val controller: BatchSendController,
) {

    suspend operator fun invoke() {

        // Any failure, including one from a trigger, becomes ERROR_UNKNOWN, so the started flag
        // below is still reset.
        val result = try {
            // coroutineScope returns only after every trigger child has finished, so none is still
            // running when the send begins.
            coroutineScope {
                val triggers = listOf(
                    async { controller.awaitBackgroundTrigger() },
                    async { controller.awaitTimerTrigger() },
                    async { controller.awaitEventCountTrigger() },
                )

                // Waits for whichever trigger completes first
                select<Unit> {
                    // The first trigger to complete wins; if it failed, its exception is rethrown
                    // here and caught below.
                    triggers.forEach { trigger ->
                        trigger.onAwait { }
                    }
                }

                // Cancel all coroutines that awaits for triggers (timer, event count, background)
                triggers.forEach { job ->
                    job.cancel()
                }
            }

            // Config is read at send time, so a changed threshold applies to this batch.
            val batchThresholdCount = controller.config.value.configLoad().getBatchThresholdCount()
            controller.eventSender.triggerBatchSend(batchThresholdCount)
        } catch (e: Exception) {
            controller.logger.e(e) { "[BATCH] Error on batch send, error ${e.message}, waiting" }
            SendResult.ERROR_UNKNOWN
        }

        // Mark that batch send not started anymore, once it's done
        controller.isStarted.set(false)

        // Only success, no events while in background, and a recovered server start a new
        // iteration here; other results do not.
        when (result) {
            SendResult.SUCCESS -> {
                controller.logger.i { "[BATCH] Batch sent successfully, start next iteration" }
                controller.start()
            }

            SendResult.SKIPPED_DISABLE_SENDING -> {
                controller.logger.w { "[BATCH] Batch send is skipped, disabled" }
            }

            SendResult.SKIPPED_AD_ID_MISSING -> {
                controller.logger.e { "[BATCH] Batch send is skipped, AdId is missing, waiting" }
            }

            SendResult.SKIPPED_NO_EVENTS -> {
                controller.logger.i { "[BATCH] Batch send is skipped, no more events to send" }

                // In foreground with nothing to send, the loop stops instead of restarting at
                // once.
                if (!controller.isForeground.get()) {
                    controller.start()
                }
            }

            SendResult.SKIPPED_NO_INTERNET -> {
                controller.logger.i { "[BATCH] Batch send is skipped, connection not available" }
            }

            SendResult.ERROR_SERVER_ERROR -> {
                // If server is available - just go further, otherwise wait
                if (controller.environment.checkServer()) {
                    controller.logger.i { "[BATCH] Error on batch send, server error, but server already available, start next iteration" }
                    controller.start()
                } else {
                    controller.logger.i { "[BATCH] Error on batch send, server error, waiting" }
                }
            }

            SendResult.ERROR_UNKNOWN -> {
                controller.logger.e { "[BATCH] Batch send is skipped, look for the reason in the log above" }
            }
        }
    }
}
