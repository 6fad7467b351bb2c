/*
 * Supplies CommonUniversalRequestTtlValidator as the UniversalRequestTtlValidator implementation.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.CommonUniversalRequestTtlValidator
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator

/**
 * Has no dependencies, so it is a singleton object.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName")
internal object ServiceProvider_initialize_1_147 : () -> UniversalRequestTtlValidator {

    override fun invoke(): UniversalRequestTtlValidator = CommonUniversalRequestTtlValidator()
}
