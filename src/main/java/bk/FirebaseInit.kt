package bk

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Firebase initialization, which modules await before calling Firebase.
 */
object FirebaseInit {

    /**
     * Firebase starts with the process (its init provider runs before Application.onCreate), so
     * this is complete from the start.
     */
    val initialization: Deferred<Unit> = CompletableDeferred(Unit)
}
