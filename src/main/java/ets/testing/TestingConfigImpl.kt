package ets.testing

/** Default implementation of TestingConfig. */
data class TestingConfigImpl(override val isEnabled: Boolean?) : TestingConfig
