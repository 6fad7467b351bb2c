package app.device

import app.util.getVersionName

/** Lazy value supplier; [kind] selects what is computed from [source]. */
internal class FunctionSupplier(private val source: Any, private val kind: Int) : () -> Any? {

    /**
     * Kind 0 needs a DeviceInfo3 (its version name); the other kinds (an InterstitialElveRen's,
     * a VendorListProviderImpl's) wait in FunctionSupplier.2.kt. A source of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return(source as DeviceInfo3).context.getVersionName()
            else -> throw IllegalArgumentException("FunctionSupplier: kind $kind waits in FunctionSupplier.2.kt")
        }
    }
}
