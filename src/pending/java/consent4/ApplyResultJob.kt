/*
 * Gets applies data by calling b on the applies flow of the consent manager's region provider.
 */
package consent4

import consent2.AppliesData
import lambdas.b

internal suspend fun ApplyResultJob(
    consentManager: ConsentManager2,
): AppliesData = consentManager.regionProvider.appliesFlow.b()
