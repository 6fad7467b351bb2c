package preferences2

/**
 * Represents a none result encapsulated in [Option].
 */
internal object NonePreference : Option<Nothing>()
