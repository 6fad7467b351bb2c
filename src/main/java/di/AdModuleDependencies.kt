/*
 * Lets code in this package name the ads module's dependencies type directly.
 */
package di

typealias AdModuleDependencies = ads.module.AdModuleDependencies
