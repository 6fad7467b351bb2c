/*
 * Lets app.adloading code name the first-init delay status as AdLoadingState.
 */
package app.adloading

/**
 * Any change to DelayStatus reaches every user of this name.
 */
typealias AdLoadingState = ads.delay.DelayStatus
