package firstpartylog

import logging.Logger2

/** The first-party data stores' log (the ads module's package, so it follows the ads log level). */
internal object EvteZoLog : Logger2("FirstPartyData", "com.lorrafen.ads")
