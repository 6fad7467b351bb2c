/*
 * Launches a coroutine on the app scope that waits for Firebase initialization, then asks
 * FirebaseMessaging for the current token. On success it writes the token into tokenStorage; on
 * failure it only logs a warning. Instances are built through the companion holder from a Context,
 * and the messaging service writes refreshed tokens into the tokenStorage of the instance that
 * holder returns.
 */
package com.lorrafen.fcm

import app.fcm.FcmTokenStore
import android.content.Context
import bk.FirebaseInit
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import java.util.logging.Level
import app.scopes2.AppScopes
import singleton.SingletonHolder

/**
 * Observes the Firebase cloud messaging token once Firebase is initialized and stores it.
 */
class Fcm(context: Context) {

    /**
     * Stores the fcm token.
     */
    internal val tokenStorage = FcmTokenStore(context = context)

    init {
        // Runs asynchronously, so the constructor returns before any token has been fetched.
        AppScopes.appScope.launch {
            // Waits until Firebase is initialized.
            FirebaseInit.initialization.await()
            if (FcmLogger.isEnabled) {
                FcmLogger.logger.log(Level.FINE, "Firebase initialized: start token observing")
            }
            FirebaseMessaging.getInstance().token.addOnFailureListener { exc ->
                if (FcmLogger.isEnabled) {
                    FcmLogger.logger.log(Level.WARNING, "Failed to get initial token", exc)
                }
            }.addOnSuccessListener { token ->
                if (FcmLogger.isEnabled) {
                    FcmLogger.logger.log(Level.FINE, "Initializing token: $token")
                }
                tokenStorage.token.set(token)
            }
        }
    }

    companion object {
        /**
         * Passes the constructor reference so the holder can build an Fcm from a Context on
         * demand.
         */
        val holder = FcmHolder(::Fcm)
    }

    class FcmHolder(
        creator: (Context) -> Fcm
    ) : SingletonHolder<Fcm, Context>(creator)
}
