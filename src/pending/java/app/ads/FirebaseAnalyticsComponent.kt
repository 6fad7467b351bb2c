/*
 * Singleton that forwards a component container to the Firebase analytics connector registrar and
 * answers user-data deletion with a Completable read from a shared field.
 */
package app.ads

import app.userdata.UserDataDeleter
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

object FirebaseAnalyticsComponent : nn.d, UserDataDeleter {
    /**
     * Passes the container straight to the registrar, unchanged.
     */
    override fun a(container: nn.v_2): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun deleteUserData(): io.reactivex.Completable {
        return jv.e.a
    }
}
