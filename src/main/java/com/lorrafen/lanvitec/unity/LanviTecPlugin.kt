/*
 * Gives Unity static entry points that show the manager's main or rewarded ad on the Unity
 * activity. Each show call returns false if the manager has no ad of that kind or no Unity
 * activity is found. Otherwise it installs a listener on the ad and returns the ad's own show
 * result. The listener turns ad events into state strings that sendCallback posts back to Unity.
 */
package com.lorrafen.lanvitec.unity

import lanvitec.LanviTecAdListener
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityReflection
import kotlinx.coroutines.launch
import lanvitec.LanviTecManager
import rewarded.RewardedLanviTecListener
import coroutines2.CoroutineScopes

/**
 * Called from Unity by name. Outcomes come back later as ELanviTecCallbackChanged messages with
 * a state of shown, closed or reward.
 */
@UnityCallable
object LanviTecPlugin {

    /**
     * The manager is looked up on first use by a show call, not when the object is loaded.
     */
    private val manager by lazy { LanviTecManager.get() }

    @JvmStatic
    @UnityCallable
    fun LanviTecInit() {
        // Do nothing.
    }

    @JvmStatic
    @UnityCallable
    fun LanviTecShow(): Boolean {
        val ad = manager.mainAd() ?: return false
        val unityActivity = UnityReflection.getUnityActivity() ?: return false

        // Assigning replaces any listener left on this ad by an earlier show call.
        ad.listener = object : LanviTecAdListener {
            override fun onShow() {
                sendCallback("shown")
            }

            override fun onClose() {
                sendCallback("closed")
            }
        }

        return ad.show(unityActivity)
    }

    @JvmStatic
    @UnityCallable
    fun LanviTecShowRewarded(): Boolean {
        val ad = manager.rewardedAd() ?: return false
        val unityActivity = UnityReflection.getUnityActivity() ?: return false

        // The rewarded listener adds the reward state on top of shown and closed.
        ad.listener = object : RewardedLanviTecListener {
            override fun onReward() {
                sendCallback("reward")
            }

            override fun onClose() {
                sendCallback("closed")
            }

            override fun onShow() {
                sendCallback("shown")
            }
        }

        return ad.show(unityActivity)
    }

    private fun sendCallback(state: String) {
        // The message is sent from a launched coroutine on UnityDispatchers.single, so it can go
        // out after the ad callback has returned.
        CoroutineScopes.scope.launch(UnityDispatchers.single) {
            UnityMessage("ELanviTecCallbackChanged")
                .put("state", state)
                .send()
        }
    }
}
