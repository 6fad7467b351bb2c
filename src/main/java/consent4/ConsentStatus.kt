package consent4

import analytics2.AdapterId
import consent2.ApplicabilityState

/**
Интерфейс списка разрешенных аналитических сетей в регионе
Interface of the list of allowed analytical networks in the region
 */
interface ConsentStatus {

    /**
    Получает согласие для каждой аналитической сети
    Gets the consent for each analytical network
     */
    val consentsByNetwork: Map<AdapterId, Boolean>

    /**
    Вернет true если возможно передавать данные конкретной сети
    Returns true if data may be passed to the given network
     */
    fun isAllowedFor(network: AdapterId): Boolean

    /**
    Регион пользователя
    User region
     */
    val region: ApplicabilityState

    val consentFlowCompleted: Boolean

    val isTrackingAllowed: Boolean

    /** True in the EU, where a network may get data only with the user's consent. */
    val isConsentRequired: Boolean
        get() = region == ApplicabilityState.EU
}
