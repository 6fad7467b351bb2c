package app.ads

import androidx.lifecycle.ViewModelStoreOwner
import ui.learnmore.FragmentOwnerProvider

// Function0 whose result depends on kind: 0 reads the session, anything else yields the ViewModelStoreOwner.
class OwnerThunk(val source: Any, val kind: Int) : kotlin.jvm.functions.Function0<Any> {
    /**
     * A ClassCastException is thrown when source doesn't match the type that kind selects.
     */
    override fun invoke(): Any = when (kind) {
        0 -> (source as SessionProvider).session
        else -> (source as FragmentOwnerProvider).invoke() as ViewModelStoreOwner
    }
}
