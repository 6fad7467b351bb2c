/*
 * Orders items by their Header name with the given string comparator; an item that is not a Header
 * throws ClassCastException.
 */
package consent.adpreferences.partners

import rf.Header

internal class HeaderNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val name1 = (o1 as Header).name
        val name2 = (o2 as Header).name
        return this.comparator.compare(name1, name2)
    }
}
