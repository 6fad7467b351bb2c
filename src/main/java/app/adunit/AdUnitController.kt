package app.adunit

import app.ads.model.TypedAdUnit

/**
 * Holds the primary ad unit and a secondary ad unit.
 */
interface AdUnitController {

    /**
     * Current ad unit - primary or secondary depending on the
     * config and current state of app.
     */
    val adUnit: TypedAdUnit?
}
