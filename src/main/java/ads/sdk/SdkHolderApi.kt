package ads.sdk

import app.ads.model2.Mediation

/** The ads SDK holder's state: not initialized yet, or initialized with its configuration. */
sealed class SdkHolderApi {

    object NotInitialized : SdkHolderApi()

    class Initialized(val configuration: Configuration) : SdkHolderApi()

    /** What the load cycles read to key their post-bid placement: the mediator and the placement. */
    class Configuration(
        private val mediator: MediatorSettings,
        private val placement: PlacementSettings,
    ) {
        fun mediatorConfig(): MediatorSettings = mediator
        fun placement(): PlacementSettings = placement
    }

    /** The mediator: whether it is on, how its placements are keyed, its key and its networks. */
    class MediatorSettings(
        val isEnabled: Boolean,
        private val placementType: Mediation.PlacementType,
        private val key: String,
        private val networks: List<String>,
    ) {
        fun placementType(): Mediation.PlacementType = placementType
        fun key(): String = key
        fun networks(): List<String> = networks
    }

    /** The placement's ad unit and whether the placement is on. */
    class PlacementSettings(
        val adUnitId: String,
        private val config: PlacementConfig,
    ) {
        fun config(): PlacementConfig = config
    }

    class PlacementConfig(val enabled: Boolean)
}
