/*
 * Exposes ads.module.AdModuleDependencies under package core as the same type.
 */
package core

typealias AdModuleDependencies = ads.module.AdModuleDependencies
