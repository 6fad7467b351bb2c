/*
 * Gives the ads module's dependencies type its name in this package.
 */
package admodule

typealias AdModuleDependencies = ads.module.AdModuleDependencies
