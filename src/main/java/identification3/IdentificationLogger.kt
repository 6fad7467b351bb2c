package identification3

import logging.Logger2

object IdentificationLogger : Logger2("Identification", "com.lorrafen.identification")
