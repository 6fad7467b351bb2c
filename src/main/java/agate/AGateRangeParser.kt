/*
 * Turns a semicolon-separated rule string into an AGateRange. Each 'bound:action' token becomes an
 * entry, and malformed tokens are dropped without error. A last token without a colon sets the
 * default action.
 */
package agate

internal object AGateRangeParser {

    fun parse(input: String): AGateRange {
        val tokens = input.split(";")
            .filterNot { it.isBlank() }

        if (tokens.isEmpty()) {
            return AGateRange.EMPTY
        }

        // A last token without ':' holds the default action.
        val lastToken = tokens.last()
        val simpleRule: Boolean = !lastToken.contains(":")
        val defaultAction = if (simpleRule) {
            // A non-numeric default falls back to value 2: '10:1;x' gives fromValue(2), while
            // '10:1;20:3' has no default token and gets BASIC.
            AGateAction.fromValue(lastToken.trim().toIntOrNull() ?: 2)
        } else AGateAction.BASIC

        val withoutDefault = if (simpleRule) tokens.dropLast(1) else tokens

        val entries: MutableList<AGateRangeEntry> = mutableListOf()
        for (token in withoutDefault) {
            // A token with more than one colon, such as '1:2:3', splits into three parts and is
            // skipped.
            val parts: List<String> = token.trim().split(":")
            val upperBound: Int?
            val action: AGateAction?
            if (parts.size == 2) {
                upperBound = parts[0].toIntOrNull()
                // The action is parsed only after the bound parses, so '5:abc' and 'a:1' both
                // leave a null and are skipped.
                action = if (upperBound == null) null else parts[1].toIntOrNull()?.let {
                    AGateAction.fromValue(it)
                }
            } else {
                upperBound = null
                action = null
            }
            if (upperBound != null && action != null) {
                entries += AGateRangeEntry(
                    upperBound = upperBound,
                    action = action
                )
            }
        }

        // Sorts by bound in ascending order, so '20:1;10:3' yields 10 then 20. Entries with
        // duplicate bounds are all kept.
        return AGateRange(entries.sortedBy { it.upperBound }, defaultAction)
    }

}
