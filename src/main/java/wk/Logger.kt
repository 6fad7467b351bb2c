package wk

import logging.Logger2

/** A module's logger object, which its callers reach as `instance` or `tracker`. */
open class Logger(name: String, packageName: String) : Logger2(name, packageName) {
    val instance: Logger
        get() = this
    val tracker: Logger
        get() = this
}
