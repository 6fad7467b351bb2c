package cc

/** Maps the stored config response to the ETS settings (a [app.config.ResponseMapper]). */
internal typealias ConfigDeserializer = app.config.ResponseMapper<ets.config.EtsConfig>
