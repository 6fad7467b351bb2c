package identification

import android.content.Context
import java.util.UUID

/**
 * The app's own id for this installation: made once, then kept.
 */
class AdUnitId(context: Context) {
    val value: String = context.getSharedPreferences("identification", Context.MODE_PRIVATE).run {
        getString(KEY, null) ?: UUID.randomUUID().toString().also { edit().putString(KEY, it).apply() }
    }

    private companion object {
        const val KEY = "ad_unit_id"
    }
}
