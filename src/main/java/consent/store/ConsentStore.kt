package consent.store

/**
 * The consent settings storage the ads dependencies hold (AppDependencies.consentStore). Nothing
 * reads members of it yet.
 */
interface ConsentStore
