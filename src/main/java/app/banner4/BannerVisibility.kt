package app.banner4

/**
 * Whether the banner is shown or hidden, as the container is told.
 */
enum class BannerVisibility {
    VISIBLE,
    GONE,
}
