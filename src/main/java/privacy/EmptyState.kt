package privacy

import consent7.ConsentStatus

/** No GDPR consent answer has been stored. */
fun isEmptyState(state: ConsentStatus): Boolean = state == ConsentStatus.UNKNOWN
