/*
 * Lets app.time code use ads.module.AdModuleDependencies under its short name.
 */
package app.time

typealias AdModuleDependencies = ads.module.AdModuleDependencies
