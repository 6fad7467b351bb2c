package abtest.flow

import android.content.Context
import singleton.SingletonHolder

/**
 * Makes the one A/B test module ([AbTestManagerImpl]) from the application context.
 */
object AbTestFlowFactory : SingletonHolder<AbTestManagerImpl, Context>(::AbTestManagerImpl) {

    /**
     * The module made before by getInstance(context).
     */
    fun instance(): AbTestManager = getInstance()
}
