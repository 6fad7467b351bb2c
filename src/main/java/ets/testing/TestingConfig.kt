package ets.testing

/**
 * Testing configuration.
 *
 * @see TestingConfigImpl
 */
interface TestingConfig {
    /**
     * Nullable, so callers must handle null besides true and false.
     */
    val isEnabled: Boolean?
}
