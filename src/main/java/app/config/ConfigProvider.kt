package app.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Contract for config providers.
 */
interface ConfigProvider {

    /** Emits each time a config request has ended and the stored config may have changed. */
    fun getConfigFlow(): SharedFlow<Unit>

    /**
     * The stored config mapped by [mapper], again after every update. With [waitForRequest] the
     * first value waits for the first request to end.
     */
    fun <T : Any> observeConfig(mapper: ResponseMapper<T>, waitForRequest: Boolean): Flow<T>

    /** [observeConfig] under the name the ETS config flow calls it by. */
    fun <T : Any> fetchConfig(mapper: ResponseMapper<T>, waitForRequest: Boolean): Flow<T> =
        observeConfig(mapper, waitForRequest)

    fun setConfigId(value: String?)

    fun setAbApplyFlow(abApplyFlow: Flow<Unit>)
}
