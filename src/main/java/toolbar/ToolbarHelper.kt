package toolbar

import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/** Toolbar fixes the consent screens share. */
object ToolbarHelper {

    /** A long title ends in an ellipsis on one line instead of being cut off. */
    fun fixToolbarTitle(toolbar: Toolbar) {
        for (i in 0 until toolbar.childCount) {
            (toolbar.getChildAt(i) as? TextView)?.let {
                it.isSingleLine = true
                it.ellipsize = TextUtils.TruncateAt.END
            }
        }
    }
}
