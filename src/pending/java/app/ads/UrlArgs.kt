/*
 * Carries a URL with its click preference and user-gesture flag, and compares, hashes and prints
 * instances by all three fields.
 */
package app.ads

class UrlArgs(
    val url: String,
    val clickPreference: ClickPreference,
    val userGesture: Boolean
) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is UrlArgs) return false
        val that = obj
        if (url != that.url) return false
        if (clickPreference != that.clickPreference) return false
        if (userGesture != that.userGesture) return false
        return true
    }

    /**
     * Combines the field hashes as 31*(31*h(url)+h(pref))+h(gesture), so equal instances always
     * produce the same hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + clickPreference.hashCode()
        result = 31 * result + userGesture.hashCode()
        return result
    }

    override fun toString(): String {
        return "UrlArgs(url=$url, clickPreference=$clickPreference, userGesture=$userGesture)"
    }
}
