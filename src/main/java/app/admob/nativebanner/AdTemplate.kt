package app.admob.nativebanner

/**
 * Layout of the AdMob native banner: with the app icon or with the main image. [value] is the name
 * the config gives ("banner_native_template").
 */
enum class AdTemplate(val value: String) {
    Icon("icon"),
    Image("image");

    companion object {
        /** The template named [value]; an unknown or missing name gives [Icon]. */
        fun of(value: String?): AdTemplate = entries.firstOrNull { it.value == value } ?: Icon
    }
}
