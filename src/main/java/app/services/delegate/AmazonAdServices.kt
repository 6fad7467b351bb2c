package app.services.delegate

import ads.dependencies.AdsDependencies
import ads.ironsource3.MelveLixAdNetwork
import app.ads.melvelix.MelveLixAdProvider

/**
 * What the LevelPlay banner mediator is built from: the LevelPlay network ([config]), the Amazon
 * bid loader of the banner slot ([bidLoader]) and the ads dependencies its events use.
 */
internal class AmazonAdServices(
    val config: MelveLixAdNetwork,
    val bidLoader: MelveLixAdProvider,
    val dependencies: AdsDependencies,
)
