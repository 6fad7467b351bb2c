/*
 * A Logger2 subclass with one shared instance, EASY_REWARDED, which Java sees as a static field.
 */
package app.selnerel

import logging.Logger2

class SelneRelAdSource(name: String, adPackage: String) : Logger2(name, adPackage) {
    companion object {
        @JvmField
        val EASY_REWARDED = SelneRelAdSource("SelneRel", "com.lorrafen.ads.rewarded")
    }
}
