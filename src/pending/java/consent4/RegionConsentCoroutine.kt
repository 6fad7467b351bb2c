/*
 * True only when the receiver is true and the request succeeded.
 */
package consent4

import consent2.ConsentRequestResult

internal suspend fun Boolean.regionConsentReady(state: ConsentRequestResult) = this && state is ConsentRequestResult.RequestSuccessful
