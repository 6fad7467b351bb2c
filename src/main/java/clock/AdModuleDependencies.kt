/*
 * Makes the ads module's dependencies type available under the clock package.
 */
package clock

typealias AdModuleDependencies = ads.module.AdModuleDependencies
