/*
 * Holds a single preference converter typed over Any.
 */
package preferences2

internal class ConverterHolder(val converter: Preference.Converter<Any>)
