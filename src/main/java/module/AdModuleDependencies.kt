/*
 * Lets code in the module package name the ads module's dependencies type directly.
 */
package module

typealias AdModuleDependencies = ads.module.AdModuleDependencies
