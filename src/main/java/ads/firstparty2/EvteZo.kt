package ads.firstparty2

import evtezo.SignalSource

/**
 * Creates snapshot store of advertising impressions
 * @see VungleEvteZo for example.
 */
interface EvteZo {

    fun isEligible(): Boolean

    /**
     * Sets whether the network is eligible for data export.
     */
    fun setEligible(value: Boolean)

    /**
     * The enabled flag survives snapshot clearing. BaseEvteZo ignores setEligible while
     * this returns false.
     */
    fun isEnabled(): Boolean

    /**
     * Enables or disables First Party Data module.
     * If enabling - a snapshot of the current data is taken.
     * If disabling - the stored snapshot is cleared.
     *
     * @param value value to set.
     */
    fun setEnabled(value: Boolean)

    /**
     * Signal source built from the stored snapshot.
     */
    val snapshotStore: SignalSource
}

/** The flags in the property form the manager reads and writes them by. */
internal var EvteZo.isEnabled: Boolean
    get() = isEnabled()
    set(value) = setEnabled(value)

internal var EvteZo.isEligible: Boolean
    get() = isEligible()
    set(value) = setEligible(value)
