package toolbar

import androidx.core.widget.TextViewCompat

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.ToolbarUtils

fun fixToolbarTitle(toolbar: MaterialToolbar) {
    // The title text view is only adjusted once the toolbar has been laid out; otherwise we wait for its layout.
    if (toolbar.isLaidOut && !toolbar.isLayoutRequested) {
        ToolbarUtils.getTitleTextView(toolbar)?.apply {
            // Auto-size cannot fit text that scrolls horizontally, so scrolling is switched off
            // before enabling uniform sizing.
            setHorizontallyScrolling(false)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    } else {
        toolbar.addOnLayoutChangeListener(ToolbarLayoutListener(toolbar))
    }
}
