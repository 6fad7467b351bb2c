/*
 * Holds the interstitial ML switch with value equality, so configs carrying the same flag are
 * equal and hash alike.
 */
package app.ml

class MlConfig(val isInterMlEnabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MlConfig) return false
        return isInterMlEnabled == other.isInterMlEnabled
    }

    override fun hashCode(): Int {
        return isInterMlEnabled.hashCode()
    }

    override fun toString(): String {
        return "MlConfig(isInterMlEnabled=$isInterMlEnabled)"
    }
}
