package mapping

/**
 * Handed to the event count repository, which keeps it; none of its members are called yet.
 */
internal class EventMapper
