package app.consent.vendorlist

/**
 * One stack from the vendor list, where purposes holds purpose ids rather than PurposeData
 * objects.
 */
data class StackData(
    val id: Int,
    val name: String,
    val description: String,
    val purposes: ArrayList<Int>,
)
