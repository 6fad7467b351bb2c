/*
 * Holds an empty Bundle. The network argument is not kept.
 */
package app.firstparty.events

import android.os.Bundle
import com.lorrafen.ads.AdNetwork

class NetworkExtras(network: AdNetwork.Velsavio) {
    val bundle = Bundle()
}
