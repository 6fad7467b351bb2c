package analytics2

import adjust.AdjustAdapter
import android.content.Context
import app.lifecycle.LifecycleImpl
import com.lorrafen.fcm.Fcm
import singleton.SingletonHolder

/**
 * The analytics adapters other modules listen to; one per process.
 */
internal class Modules(context: Context) {

    /** The Adjust adapter; its attribution flow is what the attribution manager follows. */
    val adjust: AdjustAdapter = AdjustAdapter(
        context,
        Fcm.holder.getInstance(context),
        LifecycleImpl.factory.getInstance().adjustStateTracker
    )

    companion object {
        val instance = SingletonHolder<Modules, Context>(::Modules)
    }
}
