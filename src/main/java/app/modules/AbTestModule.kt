package app.modules

import logging.Logger2

/**
 * Logger of the A/B test module.
 */
class AbTestModule(tag: String, packageName: String) : Logger2(
    name = tag,
    packageName = packageName
) {
    companion object {
        @JvmField
        val INSTANCE = AbTestModule("AbTestModule", "com.lorrafen.abtest")
    }

}
