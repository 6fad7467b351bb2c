/*
 * Makes the ads module's dependency type reachable from the time package.
 */
package time

typealias AdModuleDependencies = ads.module.AdModuleDependencies
