/*
 * Holds the dependencies that a config request needs and exposes them as internal fields, which
 * sendRequestWithRetry reads on every attempt. These include the connection manager, the
 * identification source, the analytics holder, the IO dispatcher, the logger and the settings. At
 * construction it builds its own DeviceInfoProvider from the context, the identification info and
 * both session trackers. sendLanviTecRequest simply forwards to sendLanviTecConfigRequest.
 * Companion extension functions turn request results and network failures into the short text
 * labels used in log lines and in ConfigRequestException.
 */
package app.config.web

import android.content.Context
import analytics.adconfig.AdConfigAnalytics
import analytics2.AnalyticsFacade
import app.abtest2.AbTestParams
import app.config.settings.ConfigManager
import app.coroutines.CoroutineConfig
import app.device.DeviceInfoException
import app.device.DeviceInfoProvider
import app.network.ConnectionManager
import app.newsession.NewSessionTracker
import app.web.RequestResult
import app.session.SessionTracker
import identification.IdentificationInfo
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineDispatcher

internal class ConfigRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
    sessionTracker: SessionTracker,
    newSessionTracker: NewSessionTracker,
    settings: ConfigManager,
    logger: AdConfigAnalytics,
    identificationApi: IdentificationInfo,
    analyticsHolder: RepositoryHolder,
    analyticsModulesApi: AnalyticsFacade
) {
    internal val analyticsApi: AnalyticsFacade = analyticsModulesApi
    internal val analyticsHolder: RepositoryHolder = analyticsHolder
    internal val connectionManager: ConnectionManager = connectionManager
    internal val identificationApi: IdentificationInfo = identificationApi
    /**
     * Taken from CoroutineConfig rather than from the constructor; sendRequestWithRetry runs each
     * blocking execute call on this dispatcher.
     */
    internal val ioDispatcher: CoroutineDispatcher = CoroutineConfig.ioDispatcher

    internal val logger: AdConfigAnalytics = logger
    internal var lastRequestTime: Long = 0L
    /**
     * Built once per manager, so every attempt's DeviceParams reads from this same provider.
     */
    internal val deviceInfoProvider: DeviceInfoProvider =
        DeviceInfoProvider(context, identificationApi, sessionTracker, newSessionTracker)
    internal val settings: ConfigManager = settings

    /** The cross-promo request, under the name the cross-promo action calls it by. */
    internal suspend fun sendLanviTecRequest(abTestParams: AbTestParams?): ConfigResponse? =
        sendLanviTecConfigRequest(abTestParams)

    companion object {
        // An HTTP error yields its code as text, so 404 becomes "404"; an exception yields a
        // category label; success yields an empty string. DeviceInfoException shares "no_internet"
        // because sendRequestWithRetry throws it when the network is lost between attempts. A
        // ConnectException is not listed here, so it falls to "connection exception".
        internal fun ConfigRequestManager.describeResult(requestResult: RequestResult<*>): String {
            return when (requestResult) {
                is RequestResult.Error -> requestResult.code.toString()
                is RequestResult.Exception -> {
                    when (requestResult.throwable) {
                        is DeviceInfoException,
                        is UnknownHostException -> {
                            "no_internet"
                        }

                        is SocketTimeoutException -> {
                            "timeout"
                        }

                        is SSLHandshakeException -> {
                            "ssl handshake exception"
                        }

                        else -> {
                            "connection exception"
                        }
                    }
                }

                is RequestResult.Success -> ""
            }
        }

        // Uses the same labels that describeResult gives the matching exceptions. The when covers
        // every subtype of the sealed NetworkFailure, so adding a subtype makes this function fail
        // to compile until it gets a branch.
        internal fun ConfigRequestManager.describeFailure(failure: RequestFailure.NetworkFailure): String {
            return when (failure) {
                RequestFailure.NetworkFailure.NoInternetFailure -> {
                    "no_internet"
                }

                RequestFailure.NetworkFailure.ConnectionFailure -> {
                    "connection exception"
                }

                RequestFailure.NetworkFailure.TimeoutFailure -> {
                    "timeout"
                }
            }
        }
    }
}
