package galdalor

/** The price bucket a post-bid loader is asked to load at (its `price`). */
typealias GaldaLor = adunit.AdUnitKey
