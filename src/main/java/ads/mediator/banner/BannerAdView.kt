package ads.mediator.banner

import app.ads.model.adUnitId
import android.annotation.SuppressLint
import android.app.Activity
import app.ads.model.TypedAdUnit
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [MaxAdView] with additional properties
 */
@SuppressLint("ViewConstructor")
internal class BannerAdView(
    val adUnit: TypedAdUnit,
    format: MaxAdFormat,
    activity: Activity,
) : MaxAdView(
    adUnit.adUnitId,
    format,
    activity
) {
    /**
     * Load state flag, reset when the view is cleared
     */
    val loaded = AtomicBoolean(false)
}
