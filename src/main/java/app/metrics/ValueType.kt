package app.metrics

/**
 * Value type of a product metric. The order matters: ConfigTriggerManager picks the trigger by
 * ordinal (0 Int, 1 Double, 2 String).
 */
enum class ValueType {
    TInt,
    TDouble,
    TString,
}
