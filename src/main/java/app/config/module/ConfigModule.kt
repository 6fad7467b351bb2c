package app.config.module

/** Entry of the config module in the module registry. */
class ConfigModule {
    val name: String = "ConfigModule"

    override fun toString(): String = name
}
