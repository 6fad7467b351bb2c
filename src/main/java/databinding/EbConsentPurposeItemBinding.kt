package databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

/** A purpose in a stack's list (R.layout.eb_consent_purpose_item). */
class EbConsentPurposeItemBinding(
    val root: View,
    val chevron: ImageView,
    val description: TextView,
    val descriptionLearnMore: TextView,
    val dropdownContent: View,
    val legIntSwitch: CompoundButton,
    val legIntSwitchLabel: TextView,
    val mainSwitch: CompoundButton,
    val title: TextView,
)
