/*
 * Gives MaxAdInfo an isSameAs shortcut backed by MaxAdInfoComparator.isSame.
 */
package ads.maxmapping

internal fun MaxAdInfo.isSameAs(other: MaxAdInfo): Boolean = MaxAdInfoComparator.isSame(this, other)
