/*
 * Lets generic builders return the concrete builder type T, so calls can be chained.
 */
package analytics.event

interface ParamsBuilder<out T> {

    fun builder(): T
}
