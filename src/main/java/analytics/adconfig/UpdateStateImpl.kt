package analytics.adconfig

/** [UpdateState] under the name the config request makes it by. */
internal typealias UpdateStateImpl = UpdateState
