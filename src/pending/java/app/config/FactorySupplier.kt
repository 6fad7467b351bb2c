/*
 * Builds or runs one of five things chosen by index on the untyped arg. It can return a
 * ConfigDefault for a Context, a NavigationHost for a ConsentActivity, the app version name, or a
 * NamedSet copying a SetSource's name and items. Any index past 3 flushes the session store and
 * ends the process.
 */
package app.config

import android.content.Context
import android.os.Process
import app.exit.ExitHandler
import app.navigation2.NavigationHost
import app.util.getVersionName
import com.lorrafen.consent2.ui.consent.ConsentActivity
import app.device.DeviceInfo2
import namedset.NamedSet
import sets.SetSource

internal class FactorySupplier(
    val arg: Any?,
    val index: Int,
): Function0<Any?> {

  public override operator fun invoke(): Any? {
    return when(this.index) {
      0 -> {
        val context: Context = arg as Context;
        val configDefault: ConfigDefault = ConfigDefault(context);
        return configDefault;
      }
      1 -> {
        val activity: ConsentActivity = arg as ConsentActivity;
        val navigationHost: NavigationHost = NavigationHost(activity, activity.animationsHelper);
        return navigationHost;
      }
      2 -> {
        return (arg as DeviceInfo2).context.getVersionName();
      }
      3 -> {
        val source: SetSource = arg as SetSource;
        val items = source.items;
        val name: String = source.name;
        return NamedSet(name, items);
      }
      else -> {
        (arg as ExitHandler).session.store.flush();
        Process.killProcess(Process.myPid());
        return Unit;
      }
    }
  }
}
