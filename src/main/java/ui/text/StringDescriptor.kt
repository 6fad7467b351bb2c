package ui.text

import androidx.annotation.StringRes

sealed class StringDescriptor {

    /**
     * Dynamic string descriptor.
     *
     * @param valueProvider provides the string.
     */
    data class Dynamic(val valueProvider: () -> String) : StringDescriptor() {
        /**
         * The provider runs on every resolve, so the text can differ between calls.
         */
        override fun resolve(resourceProvider: ResourceProvider): String {
            return valueProvider()
        }
    }

    /**
     * Localizable clickable link string descriptor.
     * Act according to the @param actionName at runtime.
     *
     * @param titleId string resource id.
     * @param actionName action name handled at runtime.
     */
    data class Link(@StringRes val titleId: Int, val actionName: String) : StringDescriptor() {
        override fun resolve(resourceProvider: ResourceProvider): String {
            val title = resourceProvider.getString(titleId)
            return "<a href=\"action://$actionName\">$title</a>"
        }
    }

    /**
     * Resolve the string descriptor into actual string.
     *
     * @param resourceProvider resource provider.
     */
    abstract fun resolve(resourceProvider: ResourceProvider): String

    companion object {
        /** A [Link], under the name the ad preferences' top text makes it by. */
        @Suppress("FunctionName")
        fun LinkResource(@StringRes titleId: Int, actionName: String): StringDescriptor = Link(titleId, actionName)
    }
}
