/*
 * Function object returning the same constructor value on every call.
 */
package app.ads

/**
 * Supplies [AdUnitControllerConstructor.CONSTRUCTOR].
 */
internal object DefaultAssetProvider : () -> Any {

    override fun invoke(): Any {
        return AdUnitControllerConstructor.CONSTRUCTOR
    }
}
