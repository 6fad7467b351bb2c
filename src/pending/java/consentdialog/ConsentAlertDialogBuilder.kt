/*
 * Builds Material alert dialogs with a fixed width taken from a dimension resource and a height
 * that wraps the content.
 */
package consentdialog

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.lorrafen.solitaire.klondike.free.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ConsentAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    private val alertWidth: Int

    init {
        alertWidth = context.resources.getDimensionPixelSize(R.dimen.eb_consent_EasyKit_alert_width)
    }

    override fun create(): AlertDialog {
        val alertDialog = super.create()

        val window = alertDialog.window
        // The size is set after super.create(), once the window exists; if the window is null, the
        // dialog keeps its default size.
        window?.setLayout(alertWidth, WindowManager.LayoutParams.WRAP_CONTENT)

        return alertDialog
    }

}
