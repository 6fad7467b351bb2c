package ads.mediator.result

/** A mediator loader's result, as the MAX banner's bidding loaders name it. */
typealias MediatorResult<T> = adstate.AdContainer<T>
