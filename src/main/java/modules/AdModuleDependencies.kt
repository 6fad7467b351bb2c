/*
 * Lets code in the modules package name the ads module's dependencies type directly.
 */
package modules

typealias AdModuleDependencies = ads.module.AdModuleDependencies
