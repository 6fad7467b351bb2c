/*
 * Runs one of five fixed actions, chosen by index, on the untyped arg, casting it to the type that
 * branch expects. Index 0 returns the FirebaseAnalytics instance for a Context, and 3 runs a
 * RunnableTask and returns Unit. Any index past 3 returns the classifier of the first KType in a
 * list.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.vast.VastAdRenderer
import kotlin.reflect.KType
import task.RunnableTask

internal class SwitchSupplier(
    val arg: Any?,
    val index: Int,
): Function0<Any?> {

  public override operator fun invoke(): Any? {
    return when(this.index) {
      0 -> {
        val instance: FirebaseAnalytics = FirebaseAnalytics.getInstance(arg as Context);
        return instance;
      }
      1 -> {
        return RenlaRixBannerAd.c(arg as RenlaRixBannerAd);
      }
      2 -> {
        return VastAdRenderer.a(arg as VastAdRenderer);
      }
      3 -> {
        (arg as RunnableTask).run();
        return Unit;
      }
      else -> {
        val type: KType = (arg as List<*>)[0] as KType;
        return type.classifier;
      }
    }
  }
}
