package consent3

/** The consent module's logger under the name the vendor list's files give it. */
internal typealias ConsentLogger = ConsentModule
