/*
 * Orders reflected fields by name in natural, case-sensitive string order.
 */
package app.ads.utils

import java.lang.reflect.Field

internal class FieldNameComparator<T> : Comparator<Field> {
    override fun compare(
        a: Field,
        b: Field
    ): Int {
        return compareValues(a.name, b.name)
    }
}
