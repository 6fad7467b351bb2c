package playable

/** What the playable screen asks of its activity: to close, or to open a link. */
sealed interface CloseEvent {
    object Close : CloseEvent

    data class Click(val link: String) : CloseEvent
}
