package ads.modules

import ads.module.AdModuleDependencies

/**
 * The default clock the ads dependencies are built with: the system wall clock.
 */
class EmptyAdModuleDependencies : AdModuleDependencies {

    override fun now(): Long = System.currentTimeMillis()
}
