package screens

/** The consent request screens' navigation commands: the mode the ad preferences open in. */
typealias ScreenCommand = app.navigation2.BrowserMode
