/*
 * Lets callers suspend until an implementation reports that its setup is finished.
 */
package analytics2

interface Initializable {
    suspend fun awaitInitialization()
}
