package com.lorrafen.wrappers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorrafen.unity.UnityLog

/**
 * Hears the lifecycle of the app's screens, as the splash and game activities report it.
 */
object WrapperAndroid {
    @JvmStatic
    fun OnCreate(activity: Activity, savedInstanceState: Bundle?) {
        UnityLog.d("%s created", activity.localClassName)
    }

    @JvmStatic
    fun OnNewIntent(activity: Activity, intent: Intent?) {
        UnityLog.d("%s new intent %s", activity.localClassName, intent)
    }

    @JvmStatic
    fun OnPause(activity: Activity) {
        UnityLog.d("%s paused", activity.localClassName)
    }

    @JvmStatic
    fun OnResume(activity: Activity) {
        UnityLog.d("%s resumed", activity.localClassName)
    }
}
