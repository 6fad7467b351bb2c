/*
 * Another name for ConsentResult: the same type with the same four values.
 */
package consent4

typealias CampaignEvent = ConsentResult
