// Stand-in for the Norlano ad network SDK's on-device data manager (ODCAdSdk), which can't be had
// here: nothing is sent; the information uploaded to it is kept for tests.
package com.norlano.adn.managers

class ODCAdSdk private constructor() {

    val uploaded: MutableList<Map<String, Any>> = java.util.Collections.synchronizedList(mutableListOf())

    fun uploadInformation(information: Map<String, Any>) {
        uploaded.add(information)
    }

    companion object {
        private val instance = ODCAdSdk()

        @JvmStatic
        fun getInstance(): ODCAdSdk = instance
    }
}
