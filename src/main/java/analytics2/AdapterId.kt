package analytics2

/**
 * The analytics services events can go to; [value] is the service's name in event infos and in
 * the events config (its column name).
 */
enum class AdapterId(val value: String) {
    ADJUST("adjust"),
    FACEBOOK("facebook"),
    FIREBASE("firebase"),
    ETS("ets")
}
