package ads.banner2

/**
 * Пропускает все события, кроме 202.
 */
internal class BannerVisibilityCheck {
    /**
     * False only for 202, the banner removal event.
     */
    operator fun invoke(event: Int): Boolean {
        return event != 202
    }
}
