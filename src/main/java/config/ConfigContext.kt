package config

/**
 * The part of the triggers config one trigger is checked against. [params] holds the product
 * triggers' lists by metric key.
 */
class ConfigContext(
    val params: Map<String, List<*>>?,
)
