package adpreferences.purposes

import androidx.lifecycle.Observer

/** While the choice is being saved, the screen's buttons can't be pressed. */
internal class ProcessingAction(private val fragment: AdPrefsFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        fragment.binding.buttons.acceptAllButton.isEnabled = !value
        fragment.binding.buttons.confirmButton.isEnabled = !value
    }
}
