package adjust.state

import bx.o1_2

/**
 * Exposes the Boolean state through o1_2 and a setter for the active flag.
 */
interface AdjustStateProvider {
    fun getState(): o1_2<Boolean>
    fun setActive(enable: Boolean)
}
