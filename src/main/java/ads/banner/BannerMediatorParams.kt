/*
 * Carries what a mediator's load needs (timeout switch and length, custom floor, attempt tracker,
 * banner info) and serves bannerInfo as the descriptor's size.
 */
package ads.banner

import app.ads.attempts.ControllerAttemptTracker
import app.banner.info.BannerInfo
import app.banner4.BannerDescriptor
import app.floor.CustomFloorData

internal data class BannerMediatorParams(
    val timeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloorData,
    val controllerAttemptTracker: ControllerAttemptTracker,
    val bannerInfo: BannerInfo,
    override val placement: String
) : BannerDescriptor {

    override val size: BannerInfo get() = bannerInfo

}
