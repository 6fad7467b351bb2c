/*
 * Sends a config request and retries failed attempts after fixed delays, returning the first
 * ConfigResponse that succeeds. Connectivity is checked once up front, where the shared
 * NoInternetException is thrown, and again before each attempt. Each attempt builds a fresh
 * ConfigRequest and runs it on the manager's IO dispatcher. A failure that still has a retry left
 * is classified as a NetworkFailure and passed to onResult before the wait. When the retries run
 * out, the last error is thrown instead, so onResult is not called for the final failure.
 */
package app.config.web

import app.abtest2.AbTestParams
import app.config.web.ConfigRequestManager.Companion.describeResult
import app.device.DeviceInfoException
import app.device.DeviceParams
import app.web.RequestResult
import config2.ConfigLogger
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import metrics.triggers.ConfigTriggerManager
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * With retries enabled there are at most five attempts, one plus one per RetryDelays entry, with
 * four waits of 30 seconds each. A request that keeps failing therefore spends 120 seconds in
 * delays before it throws. With retries disabled, the first failure is thrown at once.
 */
internal suspend fun sendRequestWithRetry(
    manager: ConfigRequestManager,
    isRetryEnabled: Boolean,
    requestId: String,
    onResult: (RequestFailure.NetworkFailure) -> Unit,
    abTestParams: AbTestParams?,
    triggerManager: ConfigTriggerManager?,
    eTag: Map<String, com.google.gson.JsonElement>?,
    adConfigId: String,
    abTestId: String,
    requestType: String,
): ConfigResponse {
    val tag = ConfigLogger.CONFIG
    if (!manager.connectionManager.isNetworkAvailable()) {
        if (tag.isLoggable) {
            tag.logger.log(Level.SEVERE, "$requestId: failed - no internet")
        }
        throw NoInternetException.NO_INTERNET
    }
    // An empty array makes hasNext false after the first failure, which disables retries without a
    // separate branch.
    val retryDelays = (if (isRetryEnabled) RetryDelays.retryDelays else IntArray(0)).iterator()
    // The map is sent with the first attempt only
    var shouldSendEtag: Boolean = true
    while (true) {
        if (!manager.connectionManager.isNetworkAvailable()) {
            // The network loss is checked again on each pass, but here it ends the loop with
            // DeviceInfoException rather than the NoInternetException thrown above.
            throw DeviceInfoException("Retry conditions are not satisfied")
        }
        if (tag.isLoggable) {
            tag.logger.log(Level.FINE, "$requestId: send")
        }
        // The ad unit id is read again on every attempt, so a value that changes between retries
        // is picked up.
        val adUnitId: String = manager.identificationApi.getAdUnitId()
        val config: ConfigRequest = ConfigRequest(
            adConfigId,
            adUnitId,
            abTestId,
            requestType,
            DeviceParams(
                manager.deviceInfoProvider,
                abTestParams,
                manager.analyticsHolder,
                triggerManager,
                if (shouldSendEtag) {
                    eTag
                } else {
                    null
                }
            )
        )

        val result = withContext(manager.ioDispatcher) {
            // Anything that execute throws is wrapped as RequestResult.Exception, so the retry
            // logic below handles it like a reported failure.
            runCatching { config.execute(manager.connectionManager.getClient()) }
                .getOrElse { RequestResult.Exception(it) }
        }
        if (result is RequestResult.Success) {
            // A successful result must carry a ConfigResponse, or this cast throws
            // ClassCastException.
            val response = result.value as ConfigResponse
            when (response) {
                is ConfigResponse.Success -> {
                    if (tag.isLoggable) {
                        tag.logger.log(Level.FINE, "$requestId: complete, eTag = ${response.eTag}")
                    }
                }

                ConfigResponse.NotModified -> {
                    if (tag.isLoggable) {
                        tag.logger.log(Level.FINE, "$requestId: not modified, skipping update")
                    }
                }
            }
            return response
        }
        // Checked before any delay is taken. An HTTP error becomes ConfigRequestException with its
        // code and label; any other failure rethrows the original throwable.
        if (!retryDelays.hasNext()) {
            if (result is RequestResult.Error) {
                throw ConfigRequestException(result.code, manager.describeResult(result))
            }
            throw (result as RequestResult.Exception).throwable
        }
        val delaySeconds: Int = retryDelays.next()
        // From the second attempt on, DeviceParams gets a null eTag map.
        shouldSendEtag = false
        val message: String = manager.describeResult(result)
        if (result is RequestResult.Exception) {
            if (tag.isLoggable) {
                tag.logger.log(Level.SEVERE, "$requestId: failed - $message", result.throwable)
            }
        } else if (tag.isLoggable) {
            tag.logger.log(Level.SEVERE, "$requestId: failed - $message")
        }
        // Broader than describeResult. ConnectException and ConnectionShutdownException count as
        // NoInternetFailure, InterruptedIOException counts as TimeoutFailure, and an HTTP error
        // becomes ConnectionFailure. For example, a SocketTimeoutException reports TimeoutFailure
        // with code 2.
        val failure: RequestFailure.NetworkFailure = when (result) {
            is RequestResult.Exception -> {
                when (result.throwable) {
                    is DeviceInfoException,
                    is UnknownHostException,
                    is ConnectionShutdownException,
                    is ConnectException -> {
                        RequestFailure.NetworkFailure.NoInternetFailure
                    }

                    is SocketTimeoutException,
                    is InterruptedIOException -> {
                        RequestFailure.NetworkFailure.TimeoutFailure
                    }

                    else -> {
                        RequestFailure.NetworkFailure.ConnectionFailure
                    }
                }
            }

            else -> {
                RequestFailure.NetworkFailure.ConnectionFailure
            }
        }
        onResult(failure)
        if (tag.isLoggable) {
            tag.logger.log(Level.CONFIG, "$requestId: Retry in ${delaySeconds}(s)")
        }
        // Seconds are converted to a Long of milliseconds, so 30 becomes 30000. Because delay is
        // cancellable, cancelling the coroutine ends the wait.
        delay(delaySeconds * 1000L)
    }
}
