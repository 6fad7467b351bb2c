/*
 * A round mute toggle view. The constructor sets up the container, adds a 28dp icon centred by
 * constraints, and makes a click flip muted. The muted setter is the single place that keeps the
 * icon, the accessibility description and the callback in step. It does nothing when the value is
 * unchanged, so the listener only hears real changes and is never called during construction.
 */
package app.ads

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Mute toggle button: sets its id, corner radius, content description and an icon view.
 *
 * @param onMuteChanged - optional callback, invoked when the mute state changes
 */
internal class MuteButton(context: Context, private val onMuteChanged: MuteChangeListener?) : RoundedContainerView(context) {
    /**
     * Both strings are read before init runs because the init block already needs one of them.
     */
    private val unmuteDescription: String = context.getString(R.string.unmute)
    private val muteDescription: String = context.getString(R.string.mute)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val iconView: ImageView

    /**
     * When muted, the view shows the unmute icon and the "unmute" description, which describe the
     * action a click will take. Setting this before iconView is assigned in init would fail,
     * because the setter uses it.
     */
    var muted: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                iconView.setImageResource(if (value) R.drawable.ic_unmute else R.drawable.ic_mute)
                // The setter reads muted after field has been assigned, so it matches the new
                // value.
                contentDescription = if (muted) unmuteDescription else muteDescription
                onMuteChanged?.invoke(value)
            }
        }

    init {
        id = View.generateViewId()
        setCornerRadius(sizeConverter.dpToPx(14))
        // At this point muted is false, so the description starts as the mute text, matching the
        // ic_mute icon set below.
        contentDescription = if (muted) unmuteDescription else muteDescription
        isFocusable = true
        isClickable = true

        iconView = ImageView(context).also { imageView ->
            imageView.id = View.generateViewId()
            imageView.layoutParams = ConstraintLayout.LayoutParams(sizeConverter.dpToPx(28), sizeConverter.dpToPx(28))
            imageView.setImageResource(R.drawable.ic_mute)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // The icon is hidden from accessibility, so only the button's own description is
            // announced.
            imageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
        addView(iconView)

        // The set is cloned after addView so that it includes the icon's id. Pinning all four
        // sides to the parent centres the icon.
        ConstraintSet().also {
            it.clone(this)
            it.connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            it.connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            it.connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            it.connect(
                iconView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            it.applyTo(this)
        }

        // Each click goes through the setter, which updates the icon and description and notifies
        // the listener.
        setOnClickListener { muted = !muted }
    }

}
