package stopapp

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The block screen: the app's icon, a message and a close button, which ends the task.
 */
class StopAppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stop_app_activity)

        // If the icon lookup fails, the layout's image stays.
        runCatching {
            findViewById<ImageView>(R.id.app_icon)?.setImageDrawable(packageManager.getApplicationIcon(packageName))
        }
        findViewById<android.view.View>(R.id.close_button)?.setOnClickListener { finishAndRemoveTask() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishAndRemoveTask()
    }
}
