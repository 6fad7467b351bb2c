/*
 * One function object whose behaviour depends on kind. Kind 0 treats target as a
 * PurposeLearnMoreAdapter and the argument as its new item list. Kind 1 treats target as a
 * PurposesAdapter and the argument as a link string. Any other kind treats target as a
 * ViewBindingProperty and the argument as a LifecycleOwner that receives a
 * BindingLifecycleCleaner. Target and argument are cast unchecked, so a mismatched pair fails with
 * ClassCastException.
 */
package ui.learnmore

import adpreferences.purposes.PurposeGroupData
import adpreferences.purposes.PurposeItemData
import adpreferences.purposes.PurposesAdapter
import androidx.lifecycle.LifecycleOwner
import app.util.BindingLifecycleCleaner
import app.util.ViewBindingProperty
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import ui.list.ListItem

class PurposeLearnMoreClickHandler(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as PurposeLearnMoreAdapter).apply {
                    this.items = p1 as List<ListItem>
                    // The whole list is replaced, so the adapter is told to redraw everything
                    // rather than single items.
                    notifyDataSetChanged()
                }
            }
            1 -> {
                val viewModel = (target as PurposesAdapter).viewModel
                p1 as String
                // Only the open_leg_int action does anything; every other parsed action is
                // ignored.
                when (LinkAction.LinkActionParser.parse(p1)) {
                    LinkAction.ScreenAction.open_leg_int -> {
                        with(viewModel) {
                            // Expands every single purpose with legIntAvailable, and every group
                            // that has at least one such purpose together with those purposes.
                            // Items are only ever set expanded here, never collapsed, and
                            // refreshItems then republishes the list.
                            itemList
                                .forEach {
                                    when (it) {
                                        is PurposeItemData -> {
                                            if (it.legIntAvailable) {
                                                it.expanded = true
                                            }
                                        }
                                        is PurposeGroupData -> {
                                            val results = it.items.filter { item ->
                                                item.legIntAvailable
                                            }
                                            if (results.isNotEmpty()) {
                                                results.forEach { data -> data.expanded = true }
                                                it.expanded = true
                                            }
                                        }
                                    }
                                }
                            refreshItems()
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                val obj = p1 as LifecycleOwner
                obj.lifecycle.addObserver(
                    BindingLifecycleCleaner(
                        obj,
                        target as ViewBindingProperty<Any>
                    )
                )
            }
        }
    }
}
