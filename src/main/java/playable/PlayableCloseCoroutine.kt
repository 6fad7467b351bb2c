/*
 * Sends CloseEvent.Close into the view model's event channel from a coroutine.
 */
package playable

internal suspend fun PlayableViewModel.closePlayable() {
    eventChannel.send(element = CloseEvent.Close)
}
