package ads.placement

/** The floor a MAX banner was requested at, as the bidding loaders name it. */
typealias AdPlacement = app.floor.CustomFloorData
