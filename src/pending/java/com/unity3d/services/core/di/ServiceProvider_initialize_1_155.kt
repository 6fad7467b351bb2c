/*
 * Supplies DeveloperConsentFlattenerRulesUseCase as a FlattenerRulesUseCase. It needs no
 * dependencies, so it is a stateless object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal object ServiceProvider_initialize_1_155 : () -> FlattenerRulesUseCase {

    override fun invoke(): FlattenerRulesUseCase = DeveloperConsentFlattenerRulesUseCase()
}
