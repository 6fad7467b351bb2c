/*
 * Runs one of seven actions, chosen by index, casting the untyped arg to the type that branch
 * expects. Index 0 wraps a Context in ContextStorage, and 3 builds a ConsentViewModelFactory for a
 * ConsentActivity. Index 4 passes the context's customSize to DeviceInfo2.sizeOf, 5 runs a
 * Runnable, and any index past 5 sets a View's visibility. Branches that only run something return
 * Unit.
 */
package app.config

import android.content.Context
import android.view.View
import ap.h0_2
import ap.k0_2
import app.util.customSize
import com.applovin.mediation.adapters.ChartboostMediationAdapterS
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.adapter.ConsentListHelper
import consent.ui.ConsentMode
import consent.ui.ConsentViewModelFactory
import app.device.DeviceInfo2
import storage.ContextStorage

internal class ContextSupplier(
    val arg: Any?,
    val index: Int,
): Function0<Any?> {

  public override operator fun invoke(): Any? {
    return when(this.index) {
      0 -> {
        val context: Context = arg as Context;
        return ContextStorage(context);
      }
      1 -> {
        return k0_2.b((arg as h0_2).a);
      }
      2 -> {
        return ChartboostMediationAdapterS.j(arg as ChartboostMediationAdapterS);
      }
      3 -> {
        val activity: ConsentActivity = arg as ConsentActivity;
        val consent = activity.consent;
        // A missing extra, or one that is not a ConsentMode, gives null, and the factory then
        // falls back to NORMAL.
        val mode: ConsentMode? = activity.intent.getSerializableExtra("mode") as? ConsentMode;
        val factory: ConsentViewModelFactory = ConsentViewModelFactory(consent, mode ?: ConsentMode.NORMAL, ConsentListHelper());
        return factory;
      }
      4 -> {
        return DeviceInfo2.sizeOf((arg as DeviceInfo2).context.customSize());
      }
      5 -> {
        (arg as Runnable).run();
        return Unit;
      }
      else -> {
        (arg as View).setVisibility(8);
        return Unit;
      }
    }
  }
}
