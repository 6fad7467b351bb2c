/*
 * Runs one load with the Sync request from within a coroutine.
 */
package app.ads

suspend fun syncCoroutine(syncer: DataLoader) {
    syncer.load(DataLoader.LoadRequest.Sync)
}
