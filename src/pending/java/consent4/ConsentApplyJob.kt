/*
 * Runs the consent manager's start check with the given applies result, and waits for applies
 * data.
 */
package consent4

import consent2.AppliesData

internal suspend fun ConsentApplyJob(
    consentManager: ConsentManager2,
    result: Result<AppliesData>,
) {
    consentManager.runStartCheck(
        result = result,
        shouldWaitForAppliesData = true
    )
}
