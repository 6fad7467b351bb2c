/*
 * Lets code in this package name the ads module's dependencies type directly.
 */
package dependencies

typealias AdModuleDependencies = ads.module.AdModuleDependencies
