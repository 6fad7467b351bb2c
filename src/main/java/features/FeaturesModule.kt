package features

import android.content.Context
import singleton.SingletonHolder

/**
 * The features module, made once for the application by the app's start.
 */
class FeaturesModule private constructor(context: Context) {

    companion object : SingletonHolder<FeaturesModule, Context>(::FeaturesModule)
}
