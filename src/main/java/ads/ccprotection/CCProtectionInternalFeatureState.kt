/*
 * Holds whether the banner is visible, false unless set otherwise.
 */
package ads.ccprotection

data class CCProtectionInternalFeatureState(
    val visibility: Boolean = false
)
