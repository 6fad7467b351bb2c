package app.banner.info

import analytics.listeners.EventListener2

/**
 * What a loaded banner adds to its analytics events (the post-bid price it won with).
 */
interface BannerInfo : EventListener2
