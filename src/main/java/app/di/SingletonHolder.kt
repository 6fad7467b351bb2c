/*
 * Makes singleton.SingletonHolder available in app.di under the same name.
 */
package app.di

typealias SingletonHolder<T, A> = singleton.SingletonHolder<T, A>
