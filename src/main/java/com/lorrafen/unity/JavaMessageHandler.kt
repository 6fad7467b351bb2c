package com.lorrafen.unity

/**
 * The game's side of the bridge: Unity hands an implementation to `UnityInit`, and every
 * [UnityMessage] sent afterwards reaches it.
 */
interface JavaMessageHandler {
    fun onMessage(method: String, data: String)
}
