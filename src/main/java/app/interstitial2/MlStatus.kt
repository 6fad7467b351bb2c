package app.interstitial2

/** The outcome of an ML interstitial delay update, sent as the `state` of `ad_ml_interstitial_delay`. */
enum class MlStatus(val value: String) {
    STATE_CHANGED("changed"),
    STATE_SAME("same"),
    ERR_CONFIG("err_config"),
    ERR_PERSONALIZATION("err_personalization"),
}
