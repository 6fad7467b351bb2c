package yw

/** kotlinx's Deferred under the name the MAX banner mediator gives it. */
typealias r0_2<T> = kotlinx.coroutines.Deferred<T>
