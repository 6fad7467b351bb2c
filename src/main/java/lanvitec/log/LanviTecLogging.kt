/*
 * Gives this package the cross-promo logger under the same name.
 */
package lanvitec.log

internal typealias LanviTecLogging = lanvitec.logging.LanviTecLogging
