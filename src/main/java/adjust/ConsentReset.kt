/*
 * Emitted when consent is required but absent before initialization.
 */
package adjust

object ConsentReset : AttributionEvent
