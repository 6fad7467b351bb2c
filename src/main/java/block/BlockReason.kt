package block

/** The block screen's reason, under the name the consent view model gives it. */
typealias BlockReason = app.consent.block.AGateConfig
