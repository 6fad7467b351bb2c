package analytics.tracking

import androidx.fragment.app.Fragment
import ui.learnmore.PurposeLearnMoreViewModelFactory

/**
 * Gives a screen what it is made with, chosen by [kind]. Kind 4: the purpose details' view model
 * factory, for the purpose details fragment [target].
 */
class ProviderLambda(private val target: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        else -> PurposeLearnMoreViewModelFactory(target as Fragment)
    }
}
