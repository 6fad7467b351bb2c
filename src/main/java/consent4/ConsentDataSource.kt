package consent4

import consent2.ApplicabilityState

/**
Интерфейс источник данных о согласии
Consent Data Source Interface
 */
interface ConsentDataSource {

    /**
     * Регион пользователя
     * User region
     */
    val region: ApplicabilityState

    /**
     * UsPrivacyString - документ о согласии пользователя
     * UsPrivacyString - user consent document
     */
    fun getCcpaString(): String?

    /**
     * TC String, хранящая данные о согласии
     * TC String holding consent data
     */
    val tcfString: String?

    /**
     * Вернет true если возможно передавать данные конкретной сети
     * Returns true if data may be passed to the given network
     */
    fun isNetworkAllowed(networkName: String): Boolean

    /**
     * Вернет true если возможно передавать данные конкретной сети с учетом региона
     * Returns true if data may be passed to the given network, taking the region into account
     */
    fun isNetworkAllowedForRegion(networkName: String): Boolean

    /**
     * True если применяется ccpa режим
     * True if the ccpa mode is applied
     */
    fun isCcpaApplicable(): Boolean

    /**
     * True если применяется gdpr режим
     * True if the gdpr mode is applied
     */
    fun isGdprApplicable(): Boolean
}
