/*
 * Implements BrowserView by handing each request to the ConsentNavigator held by the
 * NavigatorDelegate base. In-app pages and ad preferences go to navigator methods, while external
 * URLs are wrapped in a view intent.
 */
package ads.browser

import android.content.Intent
import android.net.Uri
import app.navigation2.BrowserMode
import app.navigation2.NavigatorDelegate
import consent.navigation.ConsentNavigator

class BrowserViewImpl(

    navigator: ConsentNavigator,

) : NavigatorDelegate(
    navigator = navigator
), BrowserView {

    override fun openPage(title: String, url: String) {
        navigator.openBrowser(
            title = title,
            url = url
        )
    }

    override fun openDefault() {
        navigator.openAdPreferences(
            mode = BrowserMode.DEFAULT
        )
    }

    override fun openExternal(url: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        // The new-task flag lets the external app open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        navigator.handleIntent(
            intent = intent
        )
    }

}
