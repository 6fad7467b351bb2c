/*
 * Supplies the Firebase Installations id under a caller-chosen name, suspending until the task
 * completes.
 */
package identification2

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

class FirebaseLimitedAccessId(name: String) : BaseLimitedAccessId(name) {
    override suspend fun getId(): String =
            FirebaseInstallations.getInstance()
                    .id.await()
}
