/*
 * Lets calendar code use ads.module.AdModuleDependencies under its short name.
 */
package calendar

typealias AdModuleDependencies = ads.module.AdModuleDependencies
