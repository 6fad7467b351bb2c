/*
 * Supplies one shared logger instance, created once in the companion object and labelled with the
 * mediator's name and package.
 */
package mediator

import logging.Logger2

internal class MediatorAdNetworkInfo(name: String, packageName: String) : Logger2(name, packageName) {

    companion object {
        val mediator = MediatorAdNetworkInfo(
            name = "EasyMediator",
            packageName = "com.lorrafen.ads.mediator",
        )
    }
}
