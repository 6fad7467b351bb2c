package ads.logging

/** The ads module's root logger, under the name most ads files call it by. */
internal typealias AdsLog = EasyAdsLogger
