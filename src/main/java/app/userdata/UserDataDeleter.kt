package app.userdata

import io.reactivex.Completable

/**
 * Deletes the stored user data.
 */
fun interface UserDataDeleter {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    fun deleteUserData(): Completable
}
