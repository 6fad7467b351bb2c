/*
 * Combines network settings with an availability switch and adds no members of its own.
 */
package app.velsavio

import auction.config.AdNetworkSettings
import auction.config.Switchable

interface VelsavioConfig : AdNetworkSettings, Switchable
