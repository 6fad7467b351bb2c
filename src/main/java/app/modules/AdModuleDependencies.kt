/*
 * Makes ads.module.AdModuleDependencies available in app.modules under its own name.
 */
package app.modules

typealias AdModuleDependencies = ads.module.AdModuleDependencies
