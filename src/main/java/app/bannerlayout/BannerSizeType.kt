package app.bannerlayout

/**
 * Which size a banner view was given: the standard banner size, or a custom size set on its
 * container.
 */
enum class BannerSizeType {
    STANDARD,
    CUSTOM,
}
