/*
 * On each invocation, builds a new ModelState around what the owner's provide() returns.
 */
package app.ads

class SessionFactory(val owner: ProviderHost) : Function0<ModelState> {
    override fun invoke(): ModelState {
        val factory = SessionDefaults.Factory
        return owner.provide().run { ModelState(this) }
    }
}
