/*
 * Lets analytics code use ads.module.AdModuleDependencies without importing it.
 */
package analytics

typealias AdModuleDependencies = ads.module.AdModuleDependencies
