package ads.browser

import app.navigation2.NavigatorActions

interface BrowserView : NavigatorActions {

    /**
     * Opens browser.
     */
    fun openPage(title: String, url: String)

    /**
     * Takes no url. BrowserViewImpl opens ad preferences in DEFAULT mode.
     */
    fun openDefault()

    /**
     * Opens the url outside the app.
     */
    fun openExternal(url: String)

    /** Goes on to [url], outside the app (the page after the user's data is deleted). */
    fun forward(url: String) = openExternal(url)

}
