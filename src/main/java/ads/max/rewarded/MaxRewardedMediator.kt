package ads.max.rewarded

/** The MAX rewarded mediator, as the rewarded mediator proxy names it. */
internal typealias MaxRewardedMediator = MaxRewardedMediatorManager
