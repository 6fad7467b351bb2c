/*
 * Joins mediator settings and ad config details into one type.
 */
package ads.maxconfig

import auction.config.AdConfigDetails

interface MediationConfig : MediatorConfig, AdConfigDetails
