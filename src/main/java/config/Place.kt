package config

/** Where the click-protection zone sits over the banner container. */
enum class Place {
    ContainerTop,
    ContainerBottom,
    None,
}
