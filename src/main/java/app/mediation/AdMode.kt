package app.mediation

/** An ad unit's kind (main or second) as the MAX banner loaders name it. */
typealias AdMode = app.ads.model.AdUnitType
