package abtest.flow

/**
 * Gives the [AbTestFlow] side of the A/B test module to the ads module.
 */
class AbTestFlowHolder private constructor() {

    class Factory internal constructor() {
        /**
         * The module made before by AbTestFlowFactory.getInstance(context).
         */
        fun get(): AbTestFlow = AbTestFlowFactory.getInstance()
    }

    companion object {
        @JvmField
        val FACTORY = Factory()
    }
}
