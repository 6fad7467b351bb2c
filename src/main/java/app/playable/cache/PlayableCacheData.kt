package app.playable.cache

import app.display.PlayableOrientation

/**
 * Internal data holder with Playable parameters.
 *
 * @property resources Playable resources
 * @property orientation Playable orientation
 */
internal data class PlayableCacheData(
    val resources: LinkedHashMap<String, String>,
    val orientation: PlayableOrientation
)
