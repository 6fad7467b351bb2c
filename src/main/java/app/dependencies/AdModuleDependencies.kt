/*
 * Makes ads.module.AdModuleDependencies available in app.dependencies under its own name.
 */
package app.dependencies

typealias AdModuleDependencies = ads.module.AdModuleDependencies
