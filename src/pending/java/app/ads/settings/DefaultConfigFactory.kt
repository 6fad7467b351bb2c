/*
 * Passes both arguments straight to the Config constructor. Any two instances are equal and share
 * one hash code, since the class holds no state.
 */
package app.ads.settings

import app.options.ExifOrientation

class DefaultConfigFactory : ConfigFactory {

    override fun create(dto: AgateManagerImpl, options: ExifOrientation): Config {
        return Config(dto, options)
    }

    override fun equals(other: Any?): Boolean {
        return other is DefaultConfigFactory
    }

    override fun hashCode(): Int {
        return DefaultConfigFactory::class.java.hashCode()
    }
}
