/*
 * Supplies the selection mode that MainPlacementConfig always reports, CONSECUTIVE.
 */
package ads.placement

object PlacementDefaults {
    val defaultSelectionMode = PlacementConfig.SelectionMode.CONSECUTIVE
}
