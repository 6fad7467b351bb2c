package ads.mediator.rewarded

/** A mediator's rewarded load result, as the MAX rewarded mediator names it. */
internal typealias RewardedMediatorResult = RewardedResult
