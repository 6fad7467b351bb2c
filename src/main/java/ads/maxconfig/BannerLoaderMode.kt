package ads.maxconfig

/**
 * Which bidding loader competes with the MAX banner's main loader: one multi-floor ad unit tried
 * at each floor (DSP_NAMES) or fixed-floor ad units (AD_UNITS), as the bidding config's mode says.
 */
enum class BannerLoaderMode {
    AD_UNITS,
    DSP_NAMES,
}

/** The bidding loader the config's mode picks. */
val BiddingConfig.loaderMode: BannerLoaderMode
    get() = when (mode) {
        BiddingConfig.Mode.AdUnits -> BannerLoaderMode.AD_UNITS
        BiddingConfig.Mode.CustomFloors -> BannerLoaderMode.DSP_NAMES
    }

/** The delays between bidding attempts, as the banner mediator names them. */
val BiddingConfig.retryDelays: List<Long> get() = delays

/** Whether bidding is on, in the form the banner loaders ask it. */
fun BiddingConfig.isEnabled(): Boolean = isEnabled

/** Whether the mediation is on, in the form the banner loaders ask it. */
fun MediationConfig.isEnabled(): Boolean = isEnabled

/** The mediation's ad unit, in the form the banner loaders ask it. */
fun MediationConfig.getAdUnitId(): String = adUnitId

/** The MAX extra parameters, as the banner view's maker names them. */
val MediationConfig.extraParameters: Map<String, String> get() = extraParams
