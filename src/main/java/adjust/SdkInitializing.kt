package adjust

/**
 * This event signifies that the Adjust sdk is being initialized.
 */
object SdkInitializing : AttributionEvent
