package com.lorrafen.unity

import android.app.Activity

/**
 * Reaches the Unity player through reflection, so that the plugins also run in an app without
 * Unity.
 */
object UnityReflection {

    private const val UNITY_PLAYER = "com.unity3d.player.UnityPlayer"

    @JvmStatic
    fun isUnityApp(): Boolean = try {
        Class.forName(UNITY_PLAYER)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * The player's current activity, or null outside a Unity app or before the player exists.
     */
    @JvmStatic
    fun getUnityActivity(): Activity? = try {
        Class.forName(UNITY_PLAYER).getField("currentActivity").get(null) as Activity?
    } catch (e: ReflectiveOperationException) {
        null
    }
}
