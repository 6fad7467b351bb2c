/*
 * True only for a non-null sequence with at least one character.
 */
package app.util

fun CharSequence?.isNotNullOrEmpty(): Boolean = this?.isNotEmpty() == true
