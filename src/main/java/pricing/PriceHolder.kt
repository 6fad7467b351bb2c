package pricing

import adunit.AdUnitKey
import app.banner.info.BannerInfo
import com.lorrafen.analytics.event.Event

/**
 * Holds the post-bid price a banner cycle won with (null before a post-bid win) and adds it to
 * the banner's load event.
 */
internal class PriceHolder : BannerInfo {

    @Volatile
    var price: AdUnitKey? = null
        private set

    fun update(price: AdUnitKey?) {
        this.price = price
    }

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        price?.let { eventBuilder.data.putDouble("price", it.price) }
    }
}
