/*
 * Exposes the AdsManager constructor as a function value that builds one manager from an
 * Application.
 */
package com.lorrafen.ads

import android.app.Application

internal object AdsManagerFactory {

    val FACTORY: (Application) -> AdsManager = ::AdsManager
}
