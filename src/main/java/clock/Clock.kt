package clock

/**
 * The lifecycle module's time source, handed to it at start-up; nothing in the module reads it
 * yet.
 */
class Clock
