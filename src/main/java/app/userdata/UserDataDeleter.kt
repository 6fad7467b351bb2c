package app.userdata

import av.a_2

/**
 * Deletes the stored user data.
 */
fun interface UserDataDeleter {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    fun deleteUserData(): a_2
}
