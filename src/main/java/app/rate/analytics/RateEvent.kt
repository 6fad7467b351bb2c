package app.rate.analytics

/**
 * Analytics events of the rate dialog; the constant's name is the event's name.
 */
@Suppress("EnumEntryName")
enum class RateEvent {
    rate_popup_shown,
    rate_popup_shown_rate,
    rate_popup_shown_later
}
