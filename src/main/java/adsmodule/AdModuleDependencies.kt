/*
 * Makes ads.module.AdModuleDependencies usable as adsmodule.AdModuleDependencies; both names are
 * one type.
 */
package adsmodule

typealias AdModuleDependencies = ads.module.AdModuleDependencies
