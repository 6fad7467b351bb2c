/*
 * Supplies LegacyUserConsentFlattenerRulesUseCase as a FlattenerRulesUseCase. It needs no
 * dependencies, so it is a stateless object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

@Suppress("ClassName", "RemoveRedundantQualifierName")
internal object ServiceProvider_initialize_1_156 : () -> FlattenerRulesUseCase {

    override fun invoke(): FlattenerRulesUseCase = LegacyUserConsentFlattenerRulesUseCase()
}
