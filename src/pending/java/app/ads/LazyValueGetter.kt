/*
 * Returns the locator's preferences store each time it is invoked as a no-argument function.
 */
package app.ads

class LazyValueGetter
    (val target: ServiceLocator) : Function0<Any?> {
    override fun invoke(): Any? {
        return target.getPreferencesStore()
    }
}
