package app.service.wrapper

/** Ogury's post-bid banner ad units, as the banner's dependencies delegate names them. */
internal typealias WrappedComponentA = wrappedcomponent.WrappedComponentA
