package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

/**
 * Semantics of the playback control button: content description and test tag.
 */
internal class PlaybackControlSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // One string serves as both content description and test tag, so changing it affects
        // accessibility and UI tests.
        receiver.contentDescription = "playback_control_button"
        receiver.testTag = "playback_control_button"
    }
}
