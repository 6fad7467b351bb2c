/*
 * Supplies the Firebase Analytics app instance id, or an empty string when the task yields null,
 * and emits the empty default id at construction so collectors have a value early.
 */
package identification2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import scopes.AppScopes

class FirebaseAppInstanceLimitedAccessId(val context: Context) :
        BaseLimitedAccessId("FirebaseAppInstanceId") {
    init {
        AppScopes.primary.launch {
            accessibleFlow.emit(defaultId)
        }
    }

    override suspend fun getId(): String {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        return firebaseAnalytics.appInstanceId.await() ?: ""
    }
}
