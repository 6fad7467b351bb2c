/*
 * Sets device properties on the event sink as soon as it is constructed, so creating the object is
 * the whole job.
 */
package ads.properties

import analytics2.EventSink
import android.content.Context
import app.util.getInstallerPackageName2
import com.lorrafen.solitaire.klondike.free.R

internal class DeviceInfoReporter(
    context: Context,
    private val properties: EventSink,
) {

    init {
        properties.setProperty(context.getString(R.string.app_ads_device_type), "device_type")
        // The installer property is skipped when no installer name is found.
        context.getInstallerPackageName2()?.let { installer ->
            properties.setProperty(installer, "installer")
        }
    }
}
