/*
 * Exposes identification values to Unity as static methods, all reading from one IdentificationApi
 * instance. Methods backed by suspend calls or flows block the calling thread with runBlocking
 * until a value arrives. The others read plain properties, and SetEuid writes the euid back to the
 * store.
 */
package com.lorrafen.identification.unity

import identification.Identification
import identification.IdentificationApi
import com.lorrafen.unity.UnityCallable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@UnityCallable
object IdentificationPlugin {

    private val identification: IdentificationApi = Identification.instance()

    /**
     * Returns Advertising Id.
     */
    @UnityCallable
    @JvmStatic
    fun GetAdvertisingId(): String = runBlocking {
        // Blocks the caller until the suspend call returns, so calling it from the main thread
        // stalls that thread.
        identification.session.invoke()
    }

    /**
     * Returns Installation Id.
     */
    @UnityCallable
    @JvmStatic
    fun GetInstallationId(): String = runBlocking {
        // first() takes only the first emission and stops collecting, but waits if the flow has
        // not emitted yet.
        identification.installationId.first()
    }

    /**
     * Returns EasyAppId.
     */
    @UnityCallable
    @JvmStatic
    fun GetEasyAppId(): String = identification.adUnitId

    /**
     * Returns Adjust Adid.
     */
    @UnityCallable
    @JvmStatic
    fun GetAdjustId(): String {
        return runBlocking {
            identification.adInfoFlow
                .first()
        }
    }

    /**
     * Returns Euid.
     */
    @UnityCallable
    @JvmStatic
    fun GetEuid(): String = identification.store.euid

    /**
     * Save provided euid.
     */
    @UnityCallable
    @JvmStatic
    fun SetEuid(euid: String) {
        identification.store.euid = euid
    }
}
