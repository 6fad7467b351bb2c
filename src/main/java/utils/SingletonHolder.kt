/*
 * Exposes the singleton package's holder type under the utils package.
 */
package utils

typealias SingletonHolder<T, A> = singleton.SingletonHolder<T, A>
