/*
 * Pairs a preference name with the list of field names kept for saving.
 */
package app.stopapp

data class WhiteListPref(
    val name: String,
    val fieldsForSave: List<String>
)
