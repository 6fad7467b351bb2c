package app.uiconfig

/** How the consent screens look; the ad preferences take it and read nothing of it yet. */
class UiConfig
