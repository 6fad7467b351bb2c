package toolbar

import androidx.appcompat.widget.Toolbar

/** [ToolbarHelper.fixToolbarTitle] on this toolbar. */
fun Toolbar.fixToolbarTitle() = ToolbarHelper.fixToolbarTitle(this)
