package app.device

import app.util.getVersionCode

/** Lazy value supplier; [kind] selects what is computed from [source]. */
internal class ValueSupplier(private val source: Any, private val kind: Int) : () -> Any? {

    /**
     * Kind 0 expects a DeviceInfo3; any other kind expects an Array.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return(source as DeviceInfo3).context.getVersionCode()
            else -> return(source as Array<*>).iterator()
        }
    }
}
