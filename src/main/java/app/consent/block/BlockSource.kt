package app.consent.block

/** The block screen's reason, under the name the consent flow's collector gives it. */
typealias BlockSource = AGateConfig
