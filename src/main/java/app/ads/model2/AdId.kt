/*
 * Ad identifier exposing a string id for analytics events.
 */
package app.ads.model2

import analytics.listeners.EventListener2

interface AdId : EventListener2 {
    val id: String
}
