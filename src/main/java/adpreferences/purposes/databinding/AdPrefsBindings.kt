/*
 * Holds the view bindings of the ad preferences' layouts. Every class except PurposeItemBinding is
 * given its views through its constructor. PurposeItemBinding has a private constructor, so it is
 * made only through its companion: inflate builds the row's layout and passes it to bind, which
 * looks up each child view by id. The purpose row's binding therefore exposes the title, toggle,
 * chevron, dropdown, description, learn-more link and the nested purpose list as ready-made
 * fields.
 */
package adpreferences.purposes.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R

/** The consent to all purposes (R.layout.eb_consent_select_all_layout): its card and text. */
class SelectAllBinding(val root: CardView, val card: CardView, val text: TextView)

/** A section's label (R.layout.eb_consent_ad_prefs_label). */
class LabelBinding(val root: TextView, val text: TextView)

/** The partners row (R.layout.eb_consent_ad_prefs_footer): its card opens them. */
class FooterBinding(val root: View, val partners: CardView)

/** A feature (R.layout.eb_consent_feature_item). */
class FeatureItemBinding(
    val root: View,
    val chevron: ImageView,
    val description: TextView,
    val learnMore: TextView,
    val dropdownContent: LinearLayout,
    val title: TextView,
)

/** A purpose, a stack or a special purpose (R.layout.eb_consent_ad_prefs_purpose_item). */
class PurposeItemBinding private constructor(
    val root: View,
    val title: TextView,
    val toggle: CompoundButton,
    val chevron: ImageView,
    val dropdownContent: View,
    val description: TextView,
    val learnMore: TextView,
    val purposeList: RecyclerView,
) {
    companion object {
        /**
         * Each lookup ends in !!, so a layout lacking any of these ids fails right here with a
         * NullPointerException instead of later, when the field is used.
         */
        fun bind(root: View) = PurposeItemBinding(
            root,
            root.findViewById(R.id.title)!!,
            root.findViewById(R.id.toggle)!!,
            root.findViewById(R.id.chevron)!!,
            root.findViewById(R.id.dropdownContent)!!,
            root.findViewById(R.id.description)!!,
            root.findViewById(R.id.descriptionLearnMore)!!,
            root.findViewById(R.id.purposeList)!!,
        )

        /**
         * With attachToRoot false, parent only supplies the layout params and the view is not
         * added to it. If parent is null, the root's layout_ attributes are not applied.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.eb_consent_ad_prefs_purpose_item, parent, false))
    }
}
