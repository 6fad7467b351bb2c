/*
 * Returns a newly built DataHolder on each call, taking no arguments.
 */
package app.ads

object DataHolderFactory : () -> DataHolder {
    override fun invoke(): DataHolder {
        return DataHolder()
    }
}
