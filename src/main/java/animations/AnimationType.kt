package animations

/**
 * How a consent screen enters when it is opened over another.
 */
enum class AnimationType {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE
}
