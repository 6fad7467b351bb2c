package playable

/** Hears the playable's page, for [viewModel]. */
internal interface PlayableEventListener {
    val viewModel: PlayableViewModel
}
