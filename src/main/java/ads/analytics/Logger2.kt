/*
 * Makes logging.Logger2 usable as ads.analytics.Logger2; both names mean one type.
 */
package ads.analytics

typealias Logger2 = logging.Logger2
