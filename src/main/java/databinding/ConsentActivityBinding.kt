package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The views of the consent activity (R.layout.eb_consent_activity).
 */
class ConsentActivityBinding private constructor(
    val root: FrameLayout,
    /** Drawn behind the splash content when the consent is not fullscreen. */
    val background: ImageView,
    /** The splash content shown while no consent screen is. */
    val content: Content,
    /** Holds the consent screens (R.id.fragmentContainer). */
    val consentContainer: FrameLayout,
) {

    /**
     * The included splash content (R.layout.eb_consent_content).
     */
    class Content(val root: View)

    companion object {
        fun inflate(inflater: LayoutInflater): ConsentActivityBinding {
            val root = inflater.inflate(R.layout.eb_consent_activity, null, false) as FrameLayout
            return ConsentActivityBinding(
                root,
                root.findViewById<ImageView>(R.id.background)!!,
                Content(root.findViewById<View>(R.id.content)!!),
                root.findViewById<FrameLayout>(R.id.consentContainer)!!,
            )
        }
    }
}
