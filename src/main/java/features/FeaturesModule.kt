package features

import abtest.flow.AbTestFlowFactory
import android.content.Context
import singleton.SingletonHolder

/**
 * The features module, made once for the application by the app's start: it makes the A/B test
 * module that the config requests, the ads module and AbTestPlugin read.
 */
class FeaturesModule private constructor(context: Context) {

    init {
        AbTestFlowFactory.getInstance(context)
    }

    companion object : SingletonHolder<FeaturesModule, Context>(::FeaturesModule)
}
