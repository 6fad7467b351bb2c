/*
 * Callable whose action depends on kind, casting target to the type that kind expects.
 */
package app.ads

import androidx.lifecycle.ViewModelStoreOwner

class TemplateCloseAction(val target: Any, val kind: Int) :
    Function0<Any> {

    override fun invoke() = when (kind) {
        // Kind 0 calls onClose, or logs when there is no impression interface.
        0 -> {
            (target as JsonMessageHandler).impressionInterface?.run { callback.onClose() }
                ?: Logger.log("Impression interface is missing in template close", null)
            Unit
        }
        else -> (target as com.moloco.sdk.internal.publisher.x).invoke() as ViewModelStoreOwner
    }

}
