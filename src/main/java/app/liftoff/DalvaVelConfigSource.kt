/*
 * Combines network settings and an on/off switch into one configuration contract.
 */
package app.liftoff

import auction.config.AdNetworkSettings
import auction.config.Switchable

interface DalvaVelConfigSource : AdNetworkSettings, Switchable
