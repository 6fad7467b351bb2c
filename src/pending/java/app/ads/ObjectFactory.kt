/*
 * Each call returns a new Wrapper.
 */
package app.ads

private object ObjectFactory : () -> Any { override fun invoke(): Any = Wrapper() }
