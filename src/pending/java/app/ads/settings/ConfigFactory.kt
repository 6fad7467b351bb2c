/*
 * Builds a Config from data and options; DEFAULT is one shared instance, exposed to Java as a
 * static field.
 */
package app.ads.settings

import app.options.ExifOrientation

interface ConfigFactory {

    fun create(dto: AgateManagerImpl, options: ExifOrientation): Config

    companion object {
        @JvmField
        val DEFAULT: DefaultConfigFactory = DefaultConfigFactory()
    }
}
