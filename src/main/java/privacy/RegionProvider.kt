package privacy

import kotlinx.coroutines.flow.StateFlow

/** The user's privacy region, e.g. "EU"; null while it is unknown. */
interface RegionProvider {
    val regionFlow: StateFlow<String?>

    fun setRegion(region: String?)
}
