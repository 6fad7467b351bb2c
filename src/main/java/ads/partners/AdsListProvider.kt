package ads.partners

/** The ad networks' partner lists, under the name the consent module makes them by. */
internal typealias AdsListProvider = AdsPartnerListExtractor
