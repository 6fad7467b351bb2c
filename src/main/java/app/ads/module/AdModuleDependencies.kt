/*
 * Lets code in app.ads.module use ads.module.AdModuleDependencies without importing it.
 */
package app.ads.module

typealias AdModuleDependencies = ads.module.AdModuleDependencies
