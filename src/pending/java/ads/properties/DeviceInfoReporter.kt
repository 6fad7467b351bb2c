package ads.properties

import analytics2.EventSink
import android.content.Context
import app.util.getInstallerPackageName

internal class DeviceInfoReporter(
    context: Context,
    private val properties: EventSink,
) {

    /**
     * Properties are reported once, when the object is built. The installer property is skipped
     * when the lookup returns null.
     */
    init {
        properties.setProperty(context.getString(R.string.app_ads_device_type), "device_type")
        getInstallerPackageName(context)?.let { installer ->
            properties.setProperty(installer, "installer")
        }
    }
}
