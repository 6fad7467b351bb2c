/*
 * Lazily creates one config service, shared by error reporting and media settings.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.config.ConfigServiceImpl

internal object ConfigLocator {
    val configServiceLazy = lazy {
        ConfigServiceImpl()
    }
}
