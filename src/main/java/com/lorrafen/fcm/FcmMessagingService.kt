/*
 * Receives token refreshes from Firebase Messaging and stores each new token in the token store of
 * the Fcm instance that the holder returns.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import java.util.logging.Level

internal open class FcmMessagingService : FirebaseMessagingService() {

    final override fun onNewToken(token: String) {
        val fcm = Fcm.holder.getInstance(applicationContext)
        if (FcmLogger.isEnabled) {
            FcmLogger.logger.log(Level.INFO, "Token refreshed: $token")
        }
        fcm.tokenStorage.token.set(token)
    }
}
