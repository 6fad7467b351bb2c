/*
 * Gives ads.module.AdModuleDependencies a second name in the config package.
 */
package config

typealias AdModuleDependencies = ads.module.AdModuleDependencies
