/*
 * Runs one of five actions chosen by index on the untyped arg. Index 0 gets an HTTP client for a
 * Context, 2 inflates and binds the consent activity layout, and 3 measures the usable window
 * size. Any index past 3 makes an AsyncListDiffer for a ConsentListAdapter using its diffCallback.
 * The layout binding checks each required view in turn and throws NullPointerException naming the
 * first one missing.
 */
package app.config

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewbinding.ViewBindings
import ap.h1_2
import app.util.getWindowManager
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.solitaire.klondike.free.R
import app.network.ConnectionManager
import consent.adapter.ConsentListAdapter
import consent.databinding.ConsentActivityBinding
import consent.databinding.ConsentContentBinding
import app.device.DeviceInfo2

internal class MultiSupplier(
    val arg: Any?,
    val index: Int,
): Function0<Any?> {

  public override operator fun invoke(): Any? {
    return when(this.index) {
      0 -> {
        return ConnectionManager.FACTORY.getHttpClient(arg as Context);
      }
      1 -> {
        val text: String = (arg as h1_2).next().toString();
        return text;
      }
      2 -> {
        val activity: ConsentActivity = arg as ConsentActivity;
        val root: View = activity.layoutInflater.inflate(R.layout.eb_consent_activity, null, false);
        // missingId tracks the view being checked so the final throw can name it: appSplash first,
        // then content, then easySplash.
        var missingId: Int = R.id.appSplash;
        val appSplash: ImageView? = ViewBindings.findChildViewById<ImageView>(root, R.id.appSplash);
        if (appSplash != null) {
          missingId = R.id.content;
          val content: View? = ViewBindings.findChildViewById<View>(root, R.id.content);
          if (content != null) {
            // fragmentContainer sits inside content, so it is looked up there and reported at once
            // if missing.
            if (ViewBindings.findChildViewById<FragmentContainerView>(content, R.id.fragmentContainer) == null) {
              val resourceName: String = content.resources.getResourceName(R.id.fragmentContainer);
              throw NullPointerException("Missing required view with ID: " + resourceName);
            }
            val contentBinding = ConsentContentBinding(content);
            val easySplash: ImageView? = ViewBindings.findChildViewById<ImageView>(root, R.id.easySplash);
            if (easySplash != null) {
              return ConsentActivityBinding(root as ConstraintLayout, appSplash, contentBinding, easySplash);
            }
            // At this point appSplash and content were found, so only easySplash is missing and
            // the throw below names it.
            missingId = R.id.easySplash;
          }
        }
        val resourceName: String = root.resources.getResourceName(missingId);
        throw NullPointerException("Missing required view with ID: " + resourceName);
      }
      3 -> {
        val context: Context = (arg as DeviceInfo2).context;
        var point: Point? = null;
        // On API 30 and later, the size is the window bounds minus the navigation bar and display
        // cutout insets. For a 1080x2400 window with no side insets, a 100 top cutout and a 130
        // bottom bar, the result is 1080x2170.
        if (Build.VERSION.SDK_INT >= 30) {
          val windowManager = context.applicationContext.getWindowManager();
          val metrics = if (windowManager != null) windowManager.currentWindowMetrics else null;
          if (metrics != null) {
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout());
            val horizontal: Int = insets.left + insets.right;
            val vertical: Int = insets.bottom + insets.top;
            val bounds = metrics.bounds;
            point = Point(bounds.width() - horizontal, bounds.height() - vertical);
          }
        } else {
          // Before API 30, the default display's getSize result is used directly, with no insets
          // subtracted here.
          val windowManager = context.getWindowManager();
          if (windowManager != null) {
            val defaultDisplay = windowManager.defaultDisplay;
            val size = Point();
            defaultDisplay.getSize(size);
            point = size;
          }
        }
        // point stays null when no window manager or metrics are found, and that null is passed to
        // sizeOf.
        return DeviceInfo2.sizeOf(point);
      }
      else -> {
        val adapter: ConsentListAdapter = arg as ConsentListAdapter;
        // The differ reports list updates to this adapter and compares items with the adapter's
        // diffCallback.
        return AsyncListDiffer(adapter, adapter.diffCallback);
      }
    }
  }
}
