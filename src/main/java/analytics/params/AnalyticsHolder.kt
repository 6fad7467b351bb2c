/*
 * Builds one DeviceInfo2 from a Context and exposes it as analytics.
 */
package analytics.params

import android.content.Context
import app.device.DeviceInfo2

class AnalyticsHolder(
    context: Context
) {
  val analytics: DeviceInfo2 = DeviceInfo2(context)
}
