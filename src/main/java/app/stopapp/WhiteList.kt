/*
 * Value type grouping database names, preference entries, file names and external file names.
 */
package app.stopapp

data class WhiteList(
    val db: List<String>,
    val prefs: List<WhiteListPref>,
    val files: List<String>,
    val externalFiles: List<String>
)
