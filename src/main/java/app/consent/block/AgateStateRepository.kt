package app.consent.block

import agate.AGateConfig.AGateRuleBehavior
import agate.AGateState
import app.stopapp.AgateStateHolder
import kotlinx.coroutines.flow.StateFlow

/** The holder, as the block screen's view model reads its state through it. */
internal val AgateStateHolder.repository: AgateStateHolder get() = this

/** [AgateStateHolder.getStateFlow], as the block screen's view model reads it. */
internal val AgateStateHolder.stateFlow: StateFlow<AGateState> get() = getStateFlow()

/** The rule in force, whose action tells whether the gate blocks. */
internal val AGateState.status: AGateRuleBehavior get() = config.behavior

