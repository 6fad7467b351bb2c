/*
 * Copies the storage, event bus and session tracker out of the provider once, at construction, so
 * later reassignment on the provider is not seen here.
 */
package app.rewarded

import ads.module.AdModuleDependencies

import eventbus.EventBus

import tk.SessionTracker

import app.privatra.LanviTecProviderDiImpl

class AdsComponents(promo: LanviTecProviderDiImpl) {
    val storage: AdModuleDependencies = promo.storage
    val eventBus: EventBus = promo.eventBus
    val sessionTracker: SessionTracker = promo.sessionTracker
}
