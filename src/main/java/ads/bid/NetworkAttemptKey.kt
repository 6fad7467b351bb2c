/*
 * Keys an attempt by network, ad unit and optional UUID, compared by value.
 */
package ads.bid

import com.lorrafen.ads.AdNetwork
import java.util.UUID

data class NetworkAttemptKey(
    val adNetwork: AdNetwork,
    val adUnit: String,
    val uuid: UUID?
)
