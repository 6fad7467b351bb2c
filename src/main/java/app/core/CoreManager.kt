package app.core

import app.lifecycle.LifecycleImpl
import app.lifecycle2.ApplicationStateSource
import kotlinx.coroutines.flow.Flow

/** The application's state for the modules that follow it: 100 in the background, 101 in the foreground. */
class CoreManager private constructor(private val source: ApplicationStateSource) {

    fun statusFlow() = Status()

    inner class Status {
        /** With [excludeForeground], the current foreground state is emitted too (see [ApplicationStateSource]). */
        fun asFlow(excludeForeground: Boolean): Flow<Int> = source.observeState(excludeForeground)
    }

    companion object {
        fun getInstance() = CoreManager(LifecycleImpl.factory.getInstance().newSessionSource)
    }
}
