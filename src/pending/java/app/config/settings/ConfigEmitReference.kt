/*
 * Adapts the receiver's emit into a suspend function value bound to that receiver.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import bx.l1_2

internal fun ConfigEmitReference(
    receiver: l1_2<ConfigDto>
): suspend (ConfigDto) -> Unit = receiver::emit
