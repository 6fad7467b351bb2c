package adjust

/**
 * What the Adjust adapter publishes on its attribution flow: [SdkInitializing], [ConsentReset] or
 * an [AdjustAttributionData].
 */
interface AttributionEvent
